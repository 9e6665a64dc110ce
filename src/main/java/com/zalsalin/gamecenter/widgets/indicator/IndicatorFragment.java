/*
 * Base fragment that hosts a tab strip above a ViewPager, both driven by the tabList that
 * subclasses fill. onCreateContentView inflates the layout, wires an IndicatorAdapter over tabList
 * and registers this fragment as the page listener. Page scrolls and selections are passed to the
 * TitleIndicator and then to the onTabSelected hook. updateTabs replaces the tabs in place and
 * rebuilds the pager's pages.
 */
package com.zalsalin.gamecenter.widgets.indicator;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.gamecenter.widgets.LazySonFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * tabhost 拥有者
 * </p>
 */
public abstract class IndicatorFragment extends LazySonFragment
implements ViewPager.OnPageChangeListener {

	protected ViewPager viewPager;
	public LoadingView loadingView;
	protected TitleIndicator titleIndicator;
	protected int currentPosition = 0;
	/**
	 * Set to currentPosition whenever scrolling comes to rest.
	 */
	protected int settledPosition = -1;
	protected int selectedPosition = -1;
	
	public TitleIndicator getTitleIndicator() {
		return titleIndicator;
	}
	
	protected List<TabInfo> tabList = new ArrayList<TabInfo>();
	protected IndicatorAdapter adapter = null;

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.titled_fragment_tab_activity, null);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		titleIndicator = (TitleIndicator) view.findViewById(R.id.pagerindicator);
		// The adapter holds tabList itself, so later changes to the list reach it after
		// notifyDataSetChanged.
		adapter = new IndicatorAdapter(getActivity(), getChildFragmentManager(), tabList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Keeps every tab's page alive, so all tabs present at this point are created up front.
		viewPager.setOffscreenPageLimit(tabList.size());
		titleIndicator.setup(currentPosition, tabList, viewPager);
		viewPager.setCurrentItem(currentPosition);
		settledPosition = currentPosition;
		
		viewPager.setPageMargin(0);
		viewPager.setPageMarginDrawable(R.color.white);
		return view;
	}

	@Override
	protected void loadLazyData() {
	}
	
	@Override
	public void onDestroy() {
		// Empties the shared list and detaches the child views before the fragment is destroyed.
		if(tabList != null){
			tabList.clear();
		}
		
		if(titleIndicator != null){
			titleIndicator.removeAllViews();
		}
		
		if(viewPager != null){
			viewPager.removeAllViews();
		}
		
		super.onDestroy();
	}
	
	public void updateTabs(List<TabInfo> tabs) {
		if (tabs != null) {
			tabList.clear();

			// With the list emptied and POSITION_NONE from the adapter, this notify removes the
			// old pages before the new tabs are added.
			adapter.finishUpdate(viewPager);
			adapter.notifyDataSetChanged();
			viewPager.setOffscreenPageLimit(0);

			tabList.addAll(tabs);
			adapter.setTabs(tabList);
			adapter.notifyDataSetChanged();
			// Resets the selection to the first tab and fires onTabSelected before the indicator
			// is rebuilt.
			onPageSelected(0);
			titleIndicator.setup(currentPosition, tabList, viewPager);
			viewPager.setOffscreenPageLimit(tabList.size());
			
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Converts the pager position to a scroll offset in pixels. For width 1080, margin 0, page
		// 2 and 100 px of drag, the indicator gets 2260.
		titleIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
	}
	
	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
		titleIndicator.onSwitched(position);
		currentPosition = position;
		onTabSelected(position);
	}

	public void onTabSelected(int position){
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// 0 is ViewPager.SCROLL_STATE_IDLE.
		if (state == 0) {
			settledPosition = currentPosition;
		}
		
	}
	
	
	public void selectTab (int index) {
		
		// Indexes out of range are ignored.
		if(index < tabList.size() && index >= 0){
			viewPager.setCurrentItem(index);
		}
	}
	
}
