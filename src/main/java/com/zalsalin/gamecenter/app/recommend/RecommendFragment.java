/*
 * The recommend page: a PreLoadListView with a BannerHeaderView as its header, fed by a
 * RecommendPresenterImpl that reports banners, labels and pages of items through the RecommendView
 * callbacks. Pages are appended to items, which backs the RecommendAdapter. The list calls
 * loadMore through its preload listener, reload clears the items and asks the presenter to
 * refresh, and network changes trigger one or the other. The no-data and network-error screens
 * appear only while nothing at all has arrived, meaning items is empty and banners and labels are
 * still null. Banner auto-scroll and page statistics follow hide/show and pause/resume, and the
 * list redraws on each download state change.
 */
package com.zalsalin.gamecenter.app.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.gamecenter.app.recommend.presenter.RecommendPresenter;
import com.zalsalin.gamecenter.app.recommend.presenter.RecommendPresenterImpl;
import com.zalsalin.gamecenter.app.recommend.view.BannerHeaderView;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2;
import com.zalsalin.gamecenter.model.download.core.callback.DownloadTask;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.LazySonFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends LazySonFragment implements RecommendView,DownloadListener2,PreLoadListView.OnLoadMoreListener {

	private BannerHeaderView bannerHeader;
	private PreLoadListView listView;
	private RecommendAdapter adapter;
	private RecommendPresenter presenter;

	/**
	 * banners and labels stay null until a non-empty list arrives. Null for both, together with an
	 * empty items, is the "nothing loaded" test used throughout.
	 */
	List<HeadBannerInfo> banners;
	List<LabelInfo> labels;
	/**
	 * The adapter is built over this list and told to redraw after each change.
	 */
	List<Object> items = new ArrayList<Object>();

	/**
	 * Set when a page or refresh is requested, and cleared when items, an error or the end of data
	 * arrives.
	 */
	private boolean loadingMore = false;
	private LoadingView loadingView;
	
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
	    
	    DownloadManager.getInstance().addListener(this);
		// The presenter gets the application context rather than the activity.
		presenter = new RecommendPresenterImpl(getActivity().getApplicationContext(), this);
		
		View view = inflater.inflate(R.layout.fragment_gamecenter_recommend, container, false);
		// Inflated with no parent and added as the list's first row, before setAdapter.
		bannerHeader = (BannerHeaderView) View.inflate(getActivity(), R.layout.widget_banner_header, null);
		
		listView = (PreLoadListView) view.findViewById(R.id.listview);
		
		listView.addHeaderView(bannerHeader);
		adapter = new RecommendAdapter(getActivity(), items, "a");
		listView.setAdapter(adapter);
		listView.setPreLoadListener(this);
		
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new RecommendReloadListener(this));
		
		return view;
	}
	
	/**
	 * Left empty, so lazy loading itself requests nothing.
	 */
	@Override
	protected void loadLazyData() {
	}

	@Override
	public void onBannersLoaded(List<HeadBannerInfo> list) {
		// Null or empty lists are ignored, so an earlier banners value is kept.
		if (bannerHeader != null && list != null && list.size() > 0) {
			bannerHeader.setBanners(list);
			this.banners = list;
		}
	}

	@Override
	public void onLabelsLoaded(List<LabelInfo> list) {
		if (bannerHeader != null && list != null && list.size() > 0) {
			bannerHeader.setLabels(list);
			this.labels = list;
		}
	}

	@Override
	public void onItemsLoaded(List<Object> list) {
		// A non-empty page hides the loading view and is appended. Items are never replaced here,
		// which is why reload clears them first.
		if (adapter != null && list != null && list.size() > 0) {
			AppLogger2.log("refresh recommend listview");
			loadingView.setVisibility(View.GONE);
			items.addAll(list);
			adapter.notifyDataSetChanged();
			listView.stopLoading();
		} else {
			// A null or empty page returns the list to its load-more footer. The no-data screen
			// appears only when the page shows nothing else.
			listView.showLoadMore();
			if (items.size() == 0 && banners == null && labels == null) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.showNoData();// 数据加载不出
			}
		}
		loadingMore = false;
	}

	@Override
	public void showLoading() {
		loadingView.showLoading();
	}

	@Override
	public void hideLoading() {
		loadingView.hideLoading();
	}

	@Override
	public void showNetworkError() {
		loadingMore = false;
		listView.showLoadMore();
		// The error screen appears, and paging is turned off, only when nothing has loaded.
		// Otherwise existing content stays and only the footer resets.
		if (items.size() == 0 && banners == null && labels == null) {
			listView.setHasNextPage(false);// 加载下一页无数据
			loadingView.showNetworkError();// 网络未连接
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNoMoreData() {
		loadingMore = false;
		listView.setHasNextPage(false);// 加载下一页无数据
	}

	@Override
	public void loadMore() {
		AppLogger2.log("Load the next page data");
		presenter.loadNextPage();
		loadingMore = true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		if (hidden) {
			onPageHidden();
		}else {
			onPageShown();
		}
		
		AppLogger2.log("onHiddenChanged : " + hidden);
	}
	
	/**
	 * Auto-scroll and page stats follow visibility. They stop when the fragment is hidden or
	 * paused and restart when it is shown or resumed while not hidden.
	 */
	public void onPageHidden() {
		if(this.bannerHeader != null){
			bannerHeader.stopAutoScroll();
		}
		StatisticsUtils.onPageEnd(getActivity(), "game_pageview", "a");
	}
	
	public void onPageShown() {
		if(this.bannerHeader != null){
			this.bannerHeader.startAutoScroll();
		}
		StatisticsUtils.onPageStart(getActivity(), "game_pageview", "a");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!isHidden()){
			onPageShown();
		}
		AppLogger2.log("onResume : " + isHidden());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(!isHidden()){
			onPageHidden();
		}
		AppLogger2.log("onPause : " + isHidden());
	}
	
	/**
	 * Clears and redraws before refreshing so old rows do not stay on screen. It also re-enables
	 * the paging that onNoMoreData or showNetworkError turned off. banners and labels are not
	 * reset, so the empty checks still see earlier ones.
	 */
	final void reload() {
		items.clear();
		adapter.notifyDataSetChanged();
		listView.setHasNextPage(true);
		presenter.refresh();
		loadingMore = true;
	}

	@Override
	protected void onNetworkChanged(boolean isNetworkAvailable, boolean isWifiConnected) {
		// A switch between Wi-Fi and another network calls reload and stores the new state in the
		// inherited wifiConnected flag. Without a switch, loadMore runs only if nothing has
		// loaded. Example: the flag is true and the device is now on mobile data, so reload runs
		// and the flag becomes false.
		if(isNetworkAvailable()){
			if (wifiConnected) {
				if (isWifiConnected()) {
					if(items.size() == 0 && banners == null && labels == null){
						loadMore();
					}
				}
				else {
					reload();
					wifiConnected = false;
				}
			}else {
				if (isWifiConnected()) {
					reload();
					wifiConnected = true;
				}
				else {
					if(items.size() == 0 && banners == null && labels == null){
						loadMore();
					}
				}
			}
		}else{
			// With no network, the network layout call runs only while the page is completely
			// empty.
			if(items.size() == 0 && banners == null && labels == null){
				setNetworkLayoutVisible(false);
			}
		}
	}
	@Override
	public void onDestroy() {
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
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
}
