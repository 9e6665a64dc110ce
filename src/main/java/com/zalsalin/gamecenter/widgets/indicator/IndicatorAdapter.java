/*
 * Feeds a ViewPager one fragment per TabInfo from a list shared with its owner, creating each
 * fragment through TabInfo.getFragment.
 */
package com.zalsalin.gamecenter.widgets.indicator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class IndicatorAdapter extends FragmentStatePagerAdapter {

	List<TabInfo> tabs = null;
	Context context = null;

	public IndicatorAdapter(Context context, FragmentManager fm, List<TabInfo> tabs) {
		super(fm);
		this.tabs = tabs;
		this.context = context;
	}

	public void setTabs(List<TabInfo> tabs){
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null for a position past the list or for a null entry.
		if (tabs != null && position < tabs.size()) {
			TabInfo tabInfo = tabs.get(position);
			return tabInfo != null ? tabInfo.getFragment() : null;
		}
		return null;
	}
	@Override    
	public int getItemPosition(Object object) 
	{ 
		// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which updateTabs
		// relies on after it replaces the tabs.
		return POSITION_NONE; 
	} 

	@Override
	public int getCount() {
		return tabs != null && tabs.size() > 0 ? tabs.size() : 0;
	}
}
