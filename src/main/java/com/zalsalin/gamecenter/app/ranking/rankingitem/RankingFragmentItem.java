/*
 * One ranking tab page. It reads its tab type from the "tabinfo_type" argument, builds a list with
 * a footer and a RankingItemAdapter, and on lazy load asks its own RankingPresenterImpl for that
 * type's games. A non-empty result becomes the fragment's list and is handed to the adapter.
 * DownloadManager then syncs its download states, and the footer is revealed. A null or empty
 * result shows the no-data state. The fragment registers with DownloadManager when its view is
 * created, unregisters in onDestroy, and redraws the list on every download state change.
 */
package com.zalsalin.gamecenter.app.ranking.rankingitem;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.ranking.RankingPresenter;
import com.zalsalin.gamecenter.app.ranking.RankingPresenterImpl;
import com.zalsalin.gamecenter.app.ranking.RankingView;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2;
import com.zalsalin.gamecenter.model.download.core.callback.DownloadTask;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.RankingTitleBean;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.FooterLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class RankingFragmentItem extends LazyFragment implements RankingView, DownloadListener2{

	RankingPresenter presenter;
	private RankingItemAdapter adapter;
	/**
	 * Stays null when no arguments were given and is passed as is to the presenter.
	 */
	public String tabType;

	private ListView listView;
	
	private LoadingView loadingView;

	private View footerView;
	/**
	 * Starts empty, so showLoading shows the full-page spinner only until a list first arrives.
	 */
	private List<GameInfo> games = new ArrayList<GameInfo>();
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Paired with removeListener in onDestroy.
		DownloadManager.getInstance().addListener(this);
		View view = inflater.inflate(R.layout.fragment_gamecenter_ranking, null);
		
		Bundle extras = getArguments();
		if (extras != null) {
			tabType = extras.getString("tabinfo_type");
		}
		
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new RankingItemReloadListener(RankingFragmentItem.this));
		
		listView = (ListView) view.findViewById(R.id.lv_game_center_ranking_fragment_list);
		// The footer is added before setAdapter, as older ListView versions require. It stays
		// hidden until a non-empty list arrives.
		listView.addFooterView(createFooter());
		presenter = new RankingPresenterImpl(getActivity(), this);
		adapter = new RankingItemAdapter(getActivity(), "j", "n");
		listView.setAdapter(adapter);
		return view;
	}
	

	@Override
	protected void loadLazyData() {
		presenter.loadRankingGames(tabType);
	}
	
	@Override
	protected void onVisible() {
		super.onVisible();
		
	}
	
	@Override
	protected void onInvisible() {
		super.onInvisible();
	}
	
	@Override
	public void onDestroy() {
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void showLoading() {
		if(games.isEmpty()){
			loadingView.showLoading();
		}
	}

	@Override
	public void hideLoading() {
		loadingView.hideLoading();
	}

	public void showEmpty(){
		loadingView.showNoData();
	}
	
	@Override
	public void showNetworkError() {
		loadingView.showNetworkError();
	}

	@Override
	public void onTitlesLoaded(List<RankingTitleBean> list) {
		
	}

	@Override
	public void onGamesLoaded(List<GameInfo> list) {
		if(list != null && adapter != null){
			// games now refers to the list the presenter delivered, which replaces the earlier
			// one.
			games = list;
			if(games.size()>0){
				adapter.setGames(games);
				// The state sync runs before the redraw that notifyDataSetChanged requests.
				DownloadManager.getInstance().syncGameStates(list);
				adapter.notifyDataSetChanged();
				if(footerView!=null){
					footerView.setVisibility(View.VISIBLE);
				}
			}else{
				showEmpty();
			}
			// Returning here leaves the showEmpty below only for a null list or an adapter not yet
			// created.
			return;
		}
		showEmpty();
	}

	@Override
	public void onDownloadProgress(DownloadTask task, float percent) {

	}

	@Override
	public void onDownloadStateChanged(DownloadTask task, int action) {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownloadEvent(int action) {
		
	}
	
	/**
	 * Turns the shared preload footer into a fixed "all loaded" marker. It sets the tip text,
	 * shows both side lines and removes the tip background. The footer starts hidden.
	 */
	private View createFooter() {
		footerView = View.inflate(getContext(),R.layout.include_preload_listview_footer, null);
		
		new FooterLayoutHelper((Activity)getContext()).applyFooterLayout(R.layout.include_preload_listview_footer, footerView);
		TextView tv = (TextView)footerView.findViewById(R.id.tv_loading_tip);
		View viewLeft = footerView.findViewById(R.id.view_left_line);
		View viewRight = footerView.findViewById(R.id.view_right_line);
		tv.setText("已加载所有内容");
		viewLeft.setVisibility(View.VISIBLE);
		viewRight.setVisibility(View.VISIBLE);
		tv.setBackgroundDrawable(null);
		footerView.setVisibility(View.GONE);
		
		return footerView;
	}
}
