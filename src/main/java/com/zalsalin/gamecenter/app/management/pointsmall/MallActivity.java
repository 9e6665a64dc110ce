/*
 * Points-mall grid screen. onCreate builds the presenter and views, then requests the first page.
 * The presenter answers through the MallView callbacks, which append each page to the list shared
 * with the grid adapter. Reaching the grid's end calls loadMore for the next page. The loading
 * view covers the grid only while no goods have arrived, showing empty, error or retry states.
 */
package com.zalsalin.gamecenter.app.management.pointsmall;

import android.os.Bundle;
import android.view.View;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.management.ManagerSubTitleView;
import com.zalsalin.gamecenter.model.entity.GoodsInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends GameBaseActivity implements MallView, PreLoadListView.OnLoadMoreListener {

	/**
	 * The same list instance that goodsAdapter renders. It is only appended to, so pages stay in
	 * arrival order.
	 */
	List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	/**
	 * Set by loadMore and cleared by every result callback.
	 */
	boolean loading = false;
	
	private MallPresenter presenter;
	
	private GoodsGridAdapter goodsAdapter;
	private PreLoadGridView gridView;
	private LoadingView loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		presenter = new MallPresenterImpl(getApplicationContext(), this);
		initViews();
		presenter.loadGoods();
	}
	
	private void initViews() {
		ManagerSubTitleView titleView = (ManagerSubTitleView) findViewById(R.id.gamecenter_manager_title);
		titleView.setTitle(this, "积分商城");
		
		gridView = (PreLoadGridView)findViewById(R.id.grid_view_mall);
		goodsAdapter = new GoodsGridAdapter(this, goods);
		gridView.setAdapter(goodsAdapter);
		gridView.setPreLoadListener(this);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new RetryClickListener(this));
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_mall;
	}

	/**
	 * A null or empty page adds nothing. The empty state shows only when no goods were loaded
	 * before; otherwise the existing items stay visible.
	 */
	@Override
	public void onGoodsLoaded(List<GoodsInfo> list) {
		if(goodsAdapter != null && list != null && list.size() > 0) {
			AppLogger2.log("refresh Gridview");
			
			goods.addAll(list);
			goodsAdapter.notifyDataSetChanged();
			gridView.stopLoading();
			
			loadingView.setVisibility(View.GONE);
		} else if(goods.size() == 0){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showEmpty();
		}
		
		this.loading = false;
		AppLogger2.log("request successed");
	}
	
	@Override
	public void onLoadFailed() {
		if(goods.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showError();
		}
		
		gridView.showLoadMore();
		this.loading = false;
		AppLogger2.log("request failed");
	}

	@Override
	public void showLoadingView() {
		loadingView.showLoading();
	}

	@Override
	public void hideLoadingView() {
		loadingView.hideLoading();
	}

	@Override
	public void onNoMoreData() {
		gridView.setHasNextPage(false);
		this.loading = false;
	}

	@Override
	public void loadMore() {
		AppLogger2.log("Load the next page data");
		presenter.loadGoods();
		
		loading = true;
	}

	/**
	 * reload resets the presenter's paging first, then the grid is told that further pages exist
	 * again.
	 */
	final void retryLoad()
	{
		presenter.reload();
		gridView.setHasNextPage(true);
	}
	
	/**
	 * Retries only while nothing is loaded. When offline, the base class shows its network error
	 * instead.
	 */
	@Override
	protected void loadData(boolean isMore, boolean needGotoMain) {
		if (isNetworkAvailable()) {
			if(goods.size() == 0){
				retryLoad();
			}
		} else {
			showNetworkError(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtils.onPageStart(this, "pc_points");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtils.onPageEnd(this, "pc_points");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
	
}
