/*
 * Serves one search-result fragment per category to a pager, each created up front from its
 * category and the user's location; page titles come from the category names.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.view.fragment.CustomLocationClassifiedSearchResultFragment;
import com.se.semapsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CustomLocationClassifiedSearchResultPagerAdapter extends FragmentPagerAdapter {
    private List<SearchResultCategoryDataBean.SearchResultCategory> categories = new ArrayList<>();
    /**
     * Filled in constructor order, so fragments.get(i) belongs to categories.get(i). getCount
     * reads the caller's list, which is kept rather than copied, so the two lists must stay the
     * same length.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public CustomLocationClassifiedSearchResultPagerAdapter(FragmentManager fm, List<SearchResultCategoryDataBean.SearchResultCategory> categories, LatLng userLocation) {
        super(fm);
        this.categories = categories;
        for (SearchResultCategoryDataBean.SearchResultCategory category : categories) {
            fragments.add(CustomLocationClassifiedSearchResultFragment.newInstance(category, userLocation));
        }
    }

    @Override
    public Fragment getItem(int position) {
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
}
