/*
 * Shows the full TV-series library as a paged grid, which a tag panel can filter. A request sends
 * the page number, keyword and list type. handleMessage gets the reply under code -1171055 and
 * either replaces the items (page 1) or appends to them. The fields items, pageIndex, hasNextPage,
 * keyword and listType hold the paging state that onCreate, reloadNet, loadMore and onTagSelected
 * share. pageIndex moves forward only after a successful reply that reports another page, so a
 * retry asks for the same page again. The tag header is built from the first reply that carries
 * tags.
 */
package com.zalsalin.railwifi.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.TvAllListAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.TvAllListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.PlayerController.TagSelectListener;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagData.TagItem;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全部电视剧库
 * */
public class TvAllListActivity extends TitleRootActivity implements TagSelectListener, PreLoadListView.OnLoadMoreListener{

	PreLoadGridView gridView;
	TvAllListAdapter adapter;
	List<GsonResponseObject.MainTvListItem> items = new ArrayList<GsonResponseObject.MainTvListItem>();
	PlayerController tagHelper = null;

	EmptyViewHelper emptyHelper = null;

	boolean hasNextPage = false;
	String listType = "1"; //1：全部、2搜索
	String keyword = "";
	/**
	 * Page to request next. It starts at 1 and is raised only after a successful page that reports
	 * a next page, so while a reply is being handled it still equals the page that was requested.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setLeftButtonBackground(R.drawable.px_jk_return);
		setRightButtonBackground(R.drawable.px_jk_sx);
		hideRightButton();
		setTitleText("剧库");
		// The first load asks for page "1" with an empty keyword and type "1".
		requestTvList(pageIndex+"", keyword, listType);
	}

	private void initViews(){
		gridView = (PreLoadGridView) findViewById(R.id.xlv_movie_reccom_grid);
		gridView.setPreLoadListener(this);
		gridView.setOnItemClickListener(new TvAllListItemClickListener(this));
		// A fully transparent drawable removes the visible highlight on pressed grid cells.
		gridView.setSelector(new ColorDrawable(0));

		// Converts 24 dp to pixels for the row gap.
		gridView.setVerticalSpacing(DensityUtils.dip2px(getApplication(), 24));

		emptyHelper = new EmptyViewHelper(findViewById(R.id.inc_choose_empty));
		emptyHelper.init();

	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_tv_all_list;
	}

	@Override
	protected void reloadNet() {
		super.reloadNet();
		// Uses the current pageIndex, which failures never advance, so the page that failed is
		// asked for again.
		requestTvList(pageIndex+"", keyword, listType);
	}

	private void requestTvList(String index, String key, String type) {
		TvAllListRequest tvAllListRequest = new TvAllListRequest(index, key, type);
		tvAllListRequest.sendRequest(new TvAllListResponseHandler(this));

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		case -1171055:{
			if(msg.obj != null){
				GsonResponseObject.AllTvListResp resp = (GsonResponseObject.AllTvListResp) msg.obj;
				if(resp != null){
					if("0".equals(resp.status)){
						hideNotNet();
						// The tagHelper == null check means the header is built and added only
						// once, even though later pages also carry a taglist.
						if (resp.taglist != null && resp.taglist.length != 0 && tagHelper == null) {
							tagHelper = new PlayerController(TvAllListActivity.this, getTitleBar(), resp.taglist);
							if (gridView != null) {

								LinearLayout layout = tagHelper.getTagLayout();

								gridView.addHeaderView(layout);
								gridView.setOutScrollChangeListener(tagHelper);

								tagHelper.bindGridView(gridView);

								tagHelper.setRightButton(getRightButton());
								tagHelper.setSpacing(10);
								tagHelper.setTagSelectListener(TvAllListActivity.this);

							}

						}

						// A page-1 reply replaces any earlier results, for example after a new tag
						// selection. Later pages only append.
						if(pageIndex == 1){
							items.clear();
						}
						
						if (resp.list != null && resp.list.length != 0) {
							
							Collections.addAll(items, resp.list);

						} else {

							// An empty or missing list shows the empty view and passes tagHelper,
							// which is still null if no tags have arrived yet.
							emptyHelper.showEmpty(tagHelper);

						}

						// The adapter is created on the first successful reply, so it is null
						// until then.
						if (adapter == null) {
							adapter = new TvAllListAdapter(getApplication());
							gridView.setAdapter(adapter);
						}
						
						adapter.setData(items);
						
						if (resp.taglist != null && resp.taglist.length != 0 ) {

						}

						// Only the exact string "1" means another page exists. For example, page 1
						// with isNextPage "1" sets pageIndex to 2, and loadMore then asks for "2".
						hasNextPage = "1".equals(resp.isNextPage);
						
						if(hasNextPage){
							pageIndex ++;
						}
						
						gridView.setHasNextPage(hasNextPage);
						gridView.stopLoading();

					}else{
						
						// On page 1 nothing has been shown yet, so the no-network view appears. On
						// later pages the loaded items stay and the grid is set to state 1.
						if(pageIndex == 1){
							
							showNotNet();
							
						}else{
							
							gridView.setState(1);
							
						}


					}
				}
			}else{
				
				// A null reply object is treated the same as a non-"0" status.
				if(pageIndex == 1){
					
					showNotNet();
				}else{
					
					gridView.setState(1);
					
				}
				
			}
		}

		break;

		}

		return false;
	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		if (gridView != null) {
			// A double tap on the title scrolls the grid back to the first item.
			gridView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {

		case R.id.btn_title_left:
			// The event value "1" marks the title back button. onBackPressed logs "2" for the
			// system back key.
			StatisticsUtils.onEvent(this, "tvlibrary_back", "1");
			finish();
			break;

		default:
			super.onClick(v);
			break;

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		StatisticsUtils.onEvent(this, "tvlibrary_back", "2");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tagHelper exists only if some reply carried tags.
		if(tagHelper != null)
			tagHelper.release();
	}

	@Override
	public void onTagPanelShown(boolean shown) {
		
	}

	@Override
	public void onTagSelected(List<TagItem> selected, String param) {
		Log.d("TvAllListActivity", "param value is :" + param);

		// Every selection clears the list and restarts at page 1. With an empty param the
		// unfiltered list comes back (type "1") and the filter icon returns to its default.
		// Otherwise param becomes the keyword for a type "2" search.
		emptyHelper.setTagHelper(tagHelper, this);
		
		if(TextUtils.isEmpty(param)){
			setRightButtonBackground(R.drawable.px_jk_sx);
		}else{
			setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
		}
		
		// Clears the items and adapter before the request, so results from the old filter do not
		// stay on screen while the new page loads.
		items.clear();

		if (adapter != null) {
			adapter.setData(items);
		}

		keyword = param;

		if(TextUtils.isEmpty(keyword)){
			listType = "1";
		}else{
			listType = "2";
		}
		
		pageIndex = 1;
		
		gridView.startLoading();
		
		emptyHelper.hide();
		
		requestTvList(pageIndex+"", keyword, listType);
	}

	@Override
	public void loadMore() {
		// Does nothing once a reply has reported no next page.
		if(hasNextPage){
			requestTvList(pageIndex+"", keyword, listType);
		}
	}

}
