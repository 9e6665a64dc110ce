/*
 * Fragment pager adapter that turns a list of LineC entries into RailTravelBannerFragments for a
 * looping pager. The list starts empty, so the count is zero until setLines replaces it. getItem
 * converts the looping position to a real index before the lookup.
 */
package com.zalsalin.railwifi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsalin.railwifi.fragment.RailTravelBannerFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class RailTravelBannerAdapter extends FragmentPagerAdapter {

	List<GsonResponseObject.LineC> lines = new ArrayList<GsonResponseObject.LineC>();
	
	public RailTravelBannerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	/**
	 * Replaces the list reference itself rather than copying the entries.
	 */
	public void setLines(List<GsonResponseObject.LineC> lines) {
		this.lines = lines;
	}

	@Override
	public Fragment getItem(int position) {
		position = LoopViewPager.toRealPosition(position, this.getCount());
		return RailTravelBannerFragment.newInstance(lines.get(position));
	}
}
