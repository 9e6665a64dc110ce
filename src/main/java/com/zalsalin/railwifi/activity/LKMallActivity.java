/*
 * Shows a grid of goods with a row of category radio buttons, both filled from the server's mall
 * data. Requests go out through requestGoods with a category and page number, and handleMessage
 * processes the GET_MALL_DATA result. The categories are built from the labellist of a response
 * while loadCategories is true. The goods are appended to the grid's shared list, and paging stops
 * when the server reports no next page. Choosing a category clears the list and restarts from page
 * 1.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsalin.gamecenter.model.entity.GoodsInfo;
import com.zalsalin.gamecenter.utils.LogUtils;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GetMallDateRequest;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.List;

public class LKMallActivity extends TitleRootActivity implements RadioGroup.OnCheckedChangeListener, PreLoadListView.OnLoadMoreListener {


	private com.zalsalin.gamecenter.app.management.pointsmall.GoodsGridAdapter mallAdapter;	
	private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	/**
	 * Next page to ask for. Each request sends the current value and then increments it, so after
	 * the first load it is 2.
	 */
	private int page = 1;
	boolean hasNextPage = true;
	/**
	 * Stays true until a built category gets checked. While it is true, category changes send no
	 * request and each successful response rebuilds the radio group.
	 */
	boolean loadCategories = true;

	private PreLoadGridView gridView;

	private RadioGroup categoryGroup;

	private int categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("");
		hideRightButton();
		setTitleBarColor(0xEEEEEEEE);
		initViews();
		requestGoods("",page+"");
		page++;
	}
	
	private void initViews(){
		gridView = (PreLoadGridView) findViewById(R.id.grid_view_mall);
		categoryGroup = (RadioGroup) findViewById(R.id.radio_group);
		categoryGroup.setOnCheckedChangeListener(this);
		mallAdapter = new com.zalsalin.gamecenter.app.management.pointsmall.GoodsGridAdapter(this, goods);
		gridView.setAdapter(mallAdapter);
		gridView.setPreLoadListener(this);
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_lk_mall;
	}
	
	final void addCategories( List<GsonResponseObject.CategoryBean> categories){
		categoryGroup.removeAllViews(); 	//清空此group下的所有控件
		int count = categories.size();
		for (GsonResponseObject.CategoryBean category : categories) {
			RadioButton r = (RadioButton) View.inflate(this, R.layout.widget_mall_category_radiobutton, null);
			r.setText(category.name);
			if(!TextUtils.isEmpty(category.labelid)){
				// The server label id becomes the button id, which onCheckedChanged later sends as
				// the category; a non-numeric labelid makes Integer.valueOf throw
				// NumberFormatException.
				r.setId(Integer.valueOf(category.labelid));		//服务器端的类别ID
			}
			
			// Each button gets an equal share of the group's current width, e.g. 720 px over 4
			// categories gives 180 each. The division sits inside the loop, so an empty list never
			// divides by zero.
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(categoryGroup.getWidth()/count,LinearLayout.LayoutParams.MATCH_PARENT);
			categoryGroup.addView(r,rlp);
			
			if("".equals(category.name)){
				// Checking the button fires onCheckedChanged while loadCategories is still true,
				// so no extra request is sent. Clearing the flag afterwards enables later category
				// switches.
				r.setChecked(true);
				loadCategories = false;
			}
		}
	}

	public void addGoods(final List<GoodsInfo> goods2) {
		// Appends only non-empty pages, and only then stops the grid's loading state. A null or
		// empty list leaves goods unchanged.
		if (mallAdapter != null && goods2 != null && goods2.size() > 0) {

			
			LogUtils.log("refresh Gridview");			
			goods.addAll(goods2);
			mallAdapter.notifyDataSetChanged();
			
			gridView.stopLoading();
		}else if(goods.size() == 0){
		}
		
		LogUtils.log("request successed");
		
	}

	public void disableNextPage(){
		gridView.setHasNextPage(false);
	}

	@Override
	public void loadMore() {
		LogUtils.log("Load the next page data");
		
		// After a response reports no next page, scrolling sends no request until a category
		// change resets hasNextPage.
		if(hasNextPage){
			requestGoods("" + categoryId,page+"");
			page++;
		}
		
		
		
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		// A status of "0" counts as success; any other status, or a null response, takes the retry
		// branch.
		case GET_MALL_DATA:			
			GsonResponseObject.GetMallDataResp mallDataResp = (GsonResponseObject.GetMallDataResp) msg.obj;
			if(mallDataResp != null && "0".equals(mallDataResp.status)){
				
				//显示类别, 目录只执行一次
				if(loadCategories){
					addCategories(mallDataResp.labellist);
				}
				
				//显示产品
				addGoods(mallDataResp.list);	
				
				//判定是否出现预加载按钮
				if("0".equals(mallDataResp.isNextPage)){
					// Turns off the grid's preloading, and loadMore stops sending requests.
					disableNextPage();
					hasNextPage = false;
				}
			}else{
				// page was raised when the failed page was asked for: "加载更多" asks for it again.
				page--;
				gridView.showLoadMore();
			}
			break;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(!loadCategories){
			// Switching category clears the goods shown and asks for page 1 of the new category,
			// so page is 2 afterwards.
			page = 1;		//回归第一页
			categoryId = checkedId;
			goods.clear();
			mallAdapter.notifyDataSetChanged();
			hasNextPage = true;
			gridView.setHasNextPage(true);
			requestGoods(checkedId + "",page+"");
			page++;
		}
		
	}
	
	private final int GET_MALL_DATA = -1170909; 
	private void requestGoods(String categoryId, String page) {
		// 读取积分商城数据
		GetMallDateRequest getMallDataReq = new GetMallDateRequest(categoryId, page);
		// The request carries a GoodsRequestCallback built on this activity. page is not changed
		// here, because the callers advance it.
		getMallDataReq.sendRequest(new GoodsRequestCallback(this));
		
	}

}
