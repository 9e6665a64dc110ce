/*
 * Shows the games of one special, chosen by the "object_id" extra and loaded through
 * SpecialPresenterImpl. Results arrive through showSpecialInfo, which sets the toolbar title, and
 * showGameList, which appends to gameList and refreshes download states. The activity is a
 * DownloadListener from initViews until onDestroy and redraws all rows on each status change. A
 * Wi-Fi connection clears and reloads the list; another connection reloads only when nothing is
 * shown. onResume and onPause bracket page and special statistics.
 */
package com.zalsalin.gamecenter.app.special;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.special.presenter.SpecialPresenter;
import com.zalsalin.gamecenter.app.special.presenter.SpecialPresenterImpl;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadItem;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.SpecialInfoListRsp;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏专题精选
 */
public class GameSpecialBoutiqueActivity 
extends GameBaseActivity 
implements SpecialListView, DownloadListener {

	private ListView listView;
	private GameSpecialBoutiqueAdapter adapter;
	SpecialPresenter presenter;
	private ToolBar toolBar;
	private LoadingView loadingView;
	List<GameInfo> gameList = new ArrayList<GameInfo>();
	/**
	 * When null or empty, no loadSpecial request is ever made, from onCreate or from network
	 * changes.
	 */
	String objectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SpecialPresenterImpl(getApplicationContext(), this);
		objectId = getIntent().getStringExtra("object_id");
		initViews();
		if (null != objectId && !objectId.isEmpty()) {
			presenter.loadSpecial(objectId);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_special_boutique;
	}
	
	private void initViews() {
		// Registered here, before any load, and removed in onDestroy before super runs.
		DownloadManager.getInstance().addListener(this);
		toolBar = (ToolBar) findViewById(R.id.toolbar_recommend);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		toolBar.getNavigationBackButton().setOnClickListener(
				new BoutiqueBackListener(this));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new BoutiqueReloadListener(this));
		listView = (ListView) findViewById(R.id.listview);
		adapter = new GameSpecialBoutiqueAdapter(this, gameList);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void showGameList(List<GameInfo> list) {
		AppLogger2.log("refresh the listview");
		// A non-null list is appended even when empty and hides the loading view; only a null list
		// with nothing loaded shows the empty state.
		if (adapter != null && list != null) {
			gameList.addAll(list);
			adapter.notifyDataSetChanged();
			// Only the new page is passed, since earlier entries were updated when they arrived.
			DownloadManager.getInstance().updateGameStatus(list);
			loadingView.setVisibility(View.GONE);
		} else if (gameList.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showEmpty();
		}
	}
	
	@Override
	public void showSpecialInfo(SpecialInfoListRsp rsp) {
		if (null != toolBar) {
			toolBar.setTitle(rsp.name);
  		}
	}
	
	@Override
	public void showLoading() {
		loadingView.startLoading();
	}

	@Override
	public void hideLoading() {
		loadingView.stopLoading();
	}

	@Override
	public void showLoadFailed() {
		// Errors after games are shown leave the list visible.
		if(gameList.size() == 0){
			loadingView.showError();
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onNetworkChanged(boolean isConnected, boolean isWifi) {
		super.onNetworkChanged(isConnected, isWifi);
		// Wi-Fi is checked first, so a Wi-Fi event clears and reloads even with games on screen. A
		// non-Wi-Fi connection reloads only an empty list, and a lost connection does nothing here
		// beyond super.
		if (isWifi) {
			gameList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (null != objectId && !objectId.isEmpty()) {
				presenter.loadSpecial(objectId);
			}
		} else if (isConnected) {
			if (gameList.size() == 0) {
				if (null != objectId && !objectId.isEmpty()) {
					presenter.loadSpecial(objectId);
				}
			}
		}
	}

	@Override
	public void onProgress(DownloadItem object, float progress) {
	}

	@Override
	public void onStatusChanged(DownloadItem object, int status) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInstalledCountChanged(int installedGameCount) {
	}
	
	@Override 
	public void onResume() { 
	       super.onResume(); 
	       // The page event uses the label "d", and the special event uses objectId, which is null
	       // if the extra was missing; onPause ends both with the same labels.
	       StatisticsUtils.onEventStart(this, "game_pageview", "d");
	       // Both events start with objectId and end in onPause.
	       StatisticsUtils.onEventStart(this, "game_spec", objectId);
	}; 
	   
	@Override 
	public void onPause() { 
	       super.onPause(); 
	       StatisticsUtils.onEventEnd(this, "game_pageview", "d");
	       StatisticsUtils.onEventEnd(this, "game_spec", objectId);
	}; 

}
