/*
 * Feeds a tabbed pager with one ClassifiedSearchResultFragment per search category. Every fragment
 * is built in the constructor with the shared location, in category order. getItem hands back
 * those prebuilt fragments, and getPageTitle uses each category's name.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.view.fragment.ClassifiedSearchResultFragment;
import com.se.semapsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedSearchResultPagerAdapter extends FragmentPagerAdapter {

    private List<SearchResultCategoryDataBean.SearchResultCategory> categories = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private LatLng location;

    public ClassifiedSearchResultPagerAdapter(FragmentManager fm, List<SearchResultCategoryDataBean.SearchResultCategory> categories, LatLng location) {
        super(fm);
        // The list is kept by reference, not copied. If the caller changes its size later,
        // getCount will no longer match the fragments built here.
        this.categories = categories;
        this.location = location;
        for (SearchResultCategoryDataBean.SearchResultCategory category : categories) {
            fragments.add(ClassifiedSearchResultFragment.newInstance(category, location));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built for this position rather than making a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }

    /**
     * Calls onDestroy directly on each prebuilt fragment. It neither removes them from the list
     * nor touches the FragmentManager.
     */
    public void clear() {
        if ((fragments != null) && (!fragments.isEmpty())) {
            for (Fragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
    }
}
