/*
 * Fragment pager adapter that feeds home-page banner elements to a looping view pager, building
 * one HomePageBannerFragment per element. getItem first maps the pager's position back to a list
 * index with LoopViewPager.toRealPosition. It then uses the tagged factory only when pageTag is
 * non-empty, and pageTag starts as null.
 */
package com.zalsalin.railwifi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalsalin.railwifi.fragment.HomePageBannerFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StringUtils;
import com.imbryk.viewPager.LoopViewPager;

import java.util.List;

public class HomePageBannerAdapter extends FragmentPagerAdapter {
	private List<GsonResponseObject.HomePageBannerElem> bannerElems = null;
	private String pageTag = null;
	
	public HomePageBannerAdapter(FragmentManager fm, List<GsonResponseObject.HomePageBannerElem> bannerElems) {
		super(fm);
		this.bannerElems = bannerElems;
	}

	@Override
	public Fragment getItem(int position) {
		position = LoopViewPager.toRealPosition(position, this.getCount());
		return StringUtils.isEmpty(pageTag)?HomePageBannerFragment.newInstance(this.bannerElems.get(position)):HomePageBannerFragment.newInstanceWithTag(this.bannerElems.get(position), pageTag);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return this.bannerElems.size();
	}
	
	/**
	 * Positions inside the list get the element's hashCode as id, so the fragment manager matches
	 * cached fragments by element. Other positions fall back to the default id.
	 */
	@Override
	public long getItemId(int position) {
		if(position < bannerElems.size()) {
			return bannerElems.get(position).hashCode();
		}
		return super.getItemId(position);
	}
}
