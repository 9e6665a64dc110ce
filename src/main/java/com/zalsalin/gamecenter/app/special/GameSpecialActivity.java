/*
 * Shows a paged list of game specials, titled by the "name" extra. The presenter loads a page in
 * onCreate and on each PreLoadListView load-more call, and every non-empty page reaching
 * showSpecialList is appended to specialList, the list handed to the adapter. reloadData empties
 * that list and asks the presenter to refresh. onNetworkChanged calls reloadData whenever the
 * connection switches between Wi-Fi and another network. LoadingView shows its error and empty
 * states only while nothing has been loaded.
 */
package com.zalsalin.gamecenter.app.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.special.presenter.GameSpecialPresenter;
import com.zalsalin.gamecenter.app.special.presenter.GameSpecialPresenterImpl;
import com.zalsalin.gamecenter.model.entity.SpecialInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *<p/>
 *类  名：GameSpecialActivity.java </br>
 *功  能：专题列表activity </br>
 */
public class GameSpecialActivity extends GameBaseActivity implements GameSpecialView, PreLoadListView.OnLoadMoreListener{
	List<SpecialInfo> specialList = new ArrayList<SpecialInfo>();
	private GameSpecialPresenter presenter;
	private PreLoadListView listView;
	private GameSpecialAdapter adapter;
	private ToolBar toolBar;
	private LoadingView loadingView;
	private String specialName;
	/**
	 * Set true when a page request starts, and false when a page or the end of data arrives.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		specialName = intent.getStringExtra("name");
		presenter = new GameSpecialPresenterImpl(getApplicationContext(), this);
		initViews();
		presenter.loadData();	
		AppLogger2.log("GameSpecialActivity onCreate");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_special;
	}
	
	private void initViews() {
		toolBar = (ToolBar) findViewById(R.id.toolbar_recommend);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		toolBar.setTitle(specialName);
		toolBar.getNavigationBackButton().setOnClickListener(
				new ActivityBackListener(this));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new ActivityReloadListener(this));
		listView = (PreLoadListView) findViewById(R.id.listview);
		adapter = new GameSpecialAdapter(this, specialList);
		listView.setAdapter(adapter);
		listView.setPreLoadListener(this);
	}
	
	@Override
	public void showSpecialList(List<SpecialInfo> list) {
		AppLogger2.log("refresh the listview");
		// An empty or null page restores the load-more footer, and shows the empty state only if
		// nothing was loaded before.
		if (adapter != null && list != null && list.size() > 0) {
			specialList.addAll(list);
			adapter.notifyDataSetChanged();
			listView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}else{
			listView.showLoadMore();
			if (specialList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.showEmpty();
			}
		}
		loading = false;
		// getLocationOnScreen fills index 0 with x and index 1 with y; the position is only
		// logged.
		int[] location = new int[2];
		toolBar.getDownloadButton().getLocationOnScreen(location);
		AppLogger2.log("downLoadBtn x : " + location[0] + " , downLoadBtn Y : " + location[1]);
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
		// With rows already on screen, a failed page leaves them in place and only restores the
		// load-more footer.
		if(specialList.size() == 0){
			loadingView.showError();
			loadingView.setVisibility(View.VISIBLE);
		}
		listView.showLoadMore();
	}

	@Override
	public void onNoMorePage() {
		// Marks the end of data; reloadData sets it back to true.
		listView.setHasNextPage(false);
		loading = false;
	}

	@Override
	public void loadMore() {
		AppLogger2.log("Load the next page data");
		presenter.loadData();
		loading = true;
	}
	
	public void reloadData() {
		// The list is cleared and the adapter notified before refresh so old rows disappear at
		// once, and the next-page flag is reset for the new sequence.
		specialList.clear();
		adapter.notifyDataSetChanged();
		listView.setHasNextPage(true);
		presenter.refresh();
		loading = true;
	}

	@Override
	protected void onNetworkChanged(boolean isConnected, boolean isWifi) {
		// The parameters are not used; network state is rechecked through inherited helpers and
		// compared with the inherited wifiMode flag. Switching between Wi-Fi and another network
		// reloads from scratch and flips wifiMode, while staying on the same kind loads only when
		// the list is empty. Unlike the other special screens, this override does not call super.
		if (isNetworkAvailable()) {
			if (wifiMode) {
				if (isWifiNetwork()) {
					if (specialList.size() == 0) {
						loadMore();
					}
				} else {
					reloadData();
					wifiMode = false;
				}
			} else {
				if (isWifiNetwork()) {
					reloadData();
					wifiMode = true;
				} else {
					if (specialList.size() == 0) {
						loadMore();
					}
				}
			}
		} else {
			if (specialList.size() == 0) {
				showNetworkError(false);
			}
		}
	}
	
	@Override 
	public void onResume() { 
	       super.onResume(); 
	       // The start event here pairs with the end event in onPause under the same "c" label.
	       StatisticsUtils.onEventStart(this, "game_pageview", "c");
	}; 
	   
	@Override 
	public void onPause() { 
	       super.onPause(); 
	       StatisticsUtils.onEventEnd(this, "game_pageview", "c");
	}; 
}
