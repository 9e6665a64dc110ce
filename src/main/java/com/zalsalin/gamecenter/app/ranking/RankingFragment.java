/*
 * A tabbed ranking screen built on IndicatorFragment. It creates a RankingPresenterImpl bound to
 * itself, asks it for ranking titles on lazy load, and turns each returned title into a tab whose
 * page is a RankingFragmentItem with that title's name and type. A null or empty result hides the
 * pager and indicator and shows a no-data state, and a network error does the same with an error
 * state. It also brackets page statistics around visibility changes, reloads titles when the
 * network or Wi-Fi state changes, and logs an event when the user switches tabs.
 */
package com.zalsalin.gamecenter.app.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.gamecenter.app.ranking.rankingitem.RankingFragmentItem;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.RankingTitleBean;
import com.zalsalin.gamecenter.widgets.indicator.IndicatorFragment;
import com.zalsalin.gamecenter.widgets.indicator.TabInfo;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends IndicatorFragment implements RankingView{

	/**
	 * Holds the presenter. It is created in onCreateContentView, so loadLazyData and
	 * onNetworkChanged depend on that having run.
	 */
	RankingPresenter adapter2;

	/**
	 * Rebuilt from each non-null title list. An empty list here is how onNetworkChanged tells that
	 * no titles have loaded yet.
	 */
	List<TabInfo> tabs = new ArrayList<TabInfo>();

	/**
	 * -1 means no tab has been selected yet.
	 */
	int selectedIndex = -1;
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateContentView(inflater, container, savedInstanceState);
		adapter2 = new RankingPresenterImpl(getActivity(), this);
		loadingView.setOnReLoadListener(new RankingReloadListener(this));
		return view;
	}

	@Override
	protected void loadLazyData(){
		adapter2.loadRankingTitles("");
	}
	
	@Override
	public void showLoading() {
		loadingView.showLoading();
	}

	@Override
	public void hideLoading() {
		loadingView.hideLoading();
	}

	public void hideContent(){
		viewPager.setVisibility(View.GONE);
		titleIndicator.setVisibility(View.GONE);
		loadingView.showNoData();
	}

	@Override
	public void showNetworkError() {
		viewPager.setVisibility(View.GONE);
		titleIndicator.setVisibility(View.GONE);
		loadingView.showNetworkError();
	}
	
	@Override
	public void onTitlesLoaded(List<RankingTitleBean> list) {
		if(list != null){
			// Clearing before the size check means an empty list also drops the old tabs.
			tabs.clear();
			int size = list.size();
			if(size > 0){
				viewPager.setVisibility(View.VISIBLE);
				titleIndicator.setVisibility(View.VISIBLE);
				for(int i=0;i<size;i++){
					RankingTitleBean bean = list.get(i);
					// Each tab's index is its position in the returned list.
					TabInfo tab = new TabInfo(i, bean.name, bean.type, RankingFragmentItem.class);
					tabs.add(tab);
				}
				updateTabs(tabs);
			}else{
				hideContent();
			}
		}else{
			hideContent();
		}
	}

	@Override
	public void onGamesLoaded(List<GameInfo> list) {
	}
	
	/**
	 * Hide/show and pause/resume both bracket the page statistics. onResume and onPause skip them
	 * while hidden, so a page already ended by hiding is not ended again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			StatisticsUtils.onPageEnd(getActivity(), "game_pageview", "i");
		}else {
			StatisticsUtils.onPageStart(getActivity(), "game_pageview", "i");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!isHidden()){
			StatisticsUtils.onPageStart(getActivity(), "game_pageview", "i");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(!isHidden()){
			StatisticsUtils.onPageEnd(getActivity(), "game_pageview", "i");
		}
	}
	
	@Override
	protected void onNetworkChanged(boolean isNetworkAvailable, boolean isWifiConnected) {
		// The current state is read through isNetworkAvailable() and isWifiConnected(), not the
		// parameters. The inherited wifiConnected flag holds the Wi-Fi state at the last reload. A
		// switch between Wi-Fi and another network reloads titles and flips the flag. With no
		// switch, titles load only if none are loaded yet.
		if(isNetworkAvailable()){
			if (wifiConnected) {
				if (isWifiConnected()) {
					if(tabs == null || tabs.size() == 0){
						adapter2.loadRankingTitles("");
					}
				}
				else {
					adapter2.loadRankingTitles("");
					wifiConnected = false;
				}
			}else {
				if (isWifiConnected()) {
					adapter2.loadRankingTitles("");
					wifiConnected = true;
				}
				else {
					if(tabs == null || tabs.size() == 0){
						adapter2.loadRankingTitles("");
					}
				}
			}
		}else{
			// With no network, the network layout call runs only while there are no tabs, and
			// loaded tabs are left alone.
			if(tabs == null || tabs.size() == 0){
				setNetworkLayoutVisible(false);
			}
		}
	}
	
	@Override
	public void onTabSelected(int index) {
		super.onTabSelected(index);
		
		// The first selection (selectedIndex -1) and reselecting the current tab only record the
		// index, so the initial tab sends no event. Example: selecting 0, then 0, then 2 sends one
		// event, for tab 2.
		if (selectedIndex == index || selectedIndex==-1) {
			selectedIndex = index;
			return;
		}
		selectedIndex = index;
		// Any exception, such as an index outside tabs, is caught so statistics cannot break tab
		// switching.
		try {
			StatisticsUtils.onEvent(getActivity(), "game_rank_tab", tabs.get(index).getType());
		} catch (Exception e) {}
	}
}
