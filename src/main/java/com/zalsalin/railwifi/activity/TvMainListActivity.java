/*
 * Shows the TV-series home list, loading one page at a time into a list view. onCreate sets up the
 * list and its adapter and asks for page 1. handleMessage gets each reply under code -1171056 and
 * appends its items. pageIndex advances only when the reply reports another page, and loadMore and
 * reloadNet both ask for the current pageIndex. The title's right button opens TvAllListActivity.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.TvMainListAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.TvListRequest;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TvMainListActivity extends TitleRootActivity implements PreLoadListView.OnLoadMoreListener{

	PreLoadListView listView = null;
	TvMainListAdapter adapter;
	List<GsonResponseObject.MainTvListItem> items = new ArrayList<GsonResponseObject.MainTvListItem>();

	/**
	 * Page to request next. It advances only after a successful reply whose isNextPage is "1".
	 */
	int pageIndex = 1;
	boolean hasNextPage = false;

	@Override
	public int subContentViewId() {
		return R.layout.activity_tv_main_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setLeftButtonBackground(R.drawable.dsj_fhzy);
		setRightButtonText("剧库");
		// Opaque dark gray for the right button's text.
		setRightTextColor(0xff323232);
		setTitleTextOrignal(10, "电视剧");
		loadPage(pageIndex+"");
	}
	
	private void loadPage(String pageIndex){
		TvListRequest tvRequest = new TvListRequest(pageIndex);
		tvRequest.sendRequest(new TvMainListResponseHandler(this));
	}

	private void initViews() {
		listView = (PreLoadListView) findViewById(R.id.xlv_movie_reccom_list);
		listView.setPreLoadListener(this);
		listView.setOnItemClickListener(new TvMainListItemClickListener(this));
		listView.setDividerHeight(DensityUtils.dip2px(getApplication(), 4));

		// The adapter exists before any reply, so handleMessage can call setData without a null
		// check.
		adapter = new TvMainListAdapter(getApplication());

		listView.setAdapter(adapter);

		
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case -1171056:
			if (msg.obj != null) {
				GsonResponseObject.MainTvListResp resp = (GsonResponseObject.MainTvListResp) msg.obj;
				if ("0".equals(resp.status)) {
					hideNotNet();
					// Items are only ever appended. An empty page leaves the list as it was.
					if (resp.list != null && resp.list.length != 0) {
						Collections.addAll(items, resp.list);
						adapter.setData(items);
					}

					// For example, page 1 with isNextPage "1" sets pageIndex to 2 for the next
					// loadMore. Any other value stops further loading.
					hasNextPage = "1".equals(resp.isNextPage);
					
					if(hasNextPage){
						pageIndex ++;
					}
					
					listView.setHasNextPage(hasNextPage);
					listView.stopLoading();

				}else{
					
					// A failed first page shows the no-network view. A failed later page keeps the
					// loaded items and sets the list to state 1.
					if(pageIndex == 1){
						
						showNotNet();
						
					}else{
						
						listView.setState(1);
						
					}
					
					
				}
			}else{
				
				// A null reply object is handled the same way as a failure status.
				if(pageIndex == 1){
					
					showNotNet();
					
				}else{
					
					listView.setState(1);
					
				}
			}

			break;

		}

		return false;
	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();

		if (listView != null) {

			listView.smoothScrollToPosition(0);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void reloadNet() {
		super.reloadNet();
		// Retries the current pageIndex, which a failure does not advance.
		loadPage(pageIndex+"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			StatisticsUtils.onEvent(this, "tvindex_back", "1");
			finish();
			break;

		case R.id.btn_title_right:
			// Logs the library event before opening the full library screen on top of this one.
			StatisticsUtils.onEvent(this, "tvindex_library");
			Intent intent = new Intent(getApplication(),
					TvAllListActivity.class);
			startActivity(intent);
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The value "2" marks the system back key, and "1" marks the title back button.
		StatisticsUtils.onEvent(this, "tvindex_back", "2");
		super.onBackPressed();
	}

	@Override
	public void loadMore() {
		// Ignored when the last reply reported no next page.
		if(hasNextPage){
			loadPage(pageIndex+"");
		}
	}

}
