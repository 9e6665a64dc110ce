/*
 * Builds the rail travel screen: a list of travel lines with an auto-scrolling banner pager at its
 * head, and a title-bar popup for picking a city. requestLines asks for the line list of the
 * current city name. A line-list response handled in handleMessage fills the banner, attaches the
 * banner header and the list adapter once, stores the city names and rebuilds the popup. The popup
 * and its selector adapter only exist after such a response, so title taps do nothing until then.
 * After that, each title tap either dismisses the open popup or refreshes its options and shows
 * it.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.RailTravelBannerAdapter;
import com.zalsalin.railwifi.adapter.SelectorAdapter;
import com.zalsalin.railwifi.adapter.TravelLineAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.TravelLineListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 铁旅
 */
public class RailTravelActivity extends TitleRootActivity {
	private String tag = "RailTravelAcitivity";
	private LinearLayout travelLayout;
	ListView travelListView;
	TravelLineAdapter lineAdapter;
	PopupWindow morePopup;
	View topView;
	AutoScrollViewPager topPager;
	String[] cityNames;
	/**
	 * Name of the all-cities entry; it is also the title text and the city sent in each request,
	 * and it is filtered out of the selector options.
	 */
	String allCityName = "全部";
	/**
	 * Last successful all-cities response, kept after the banner and the list were filled from it.
	 */
	GsonResponseObject.travelLineListResp lineListResponse;
	
	/**
	 * Created by showMorePopup together with morePopup, so it is non-null whenever morePopup is.
	 */
	SelectorAdapter selectorAdapter;
	@Override
	public int subContentViewId() {
		return R.layout.activity_railtravel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	/**
	 * Sets up the title bar and the list, and prepares the banner pager; the banner is not added
	 * to the list here, only after the first usable response.
	 */
	private void initViews() {
		allCityName = "全部";
		setLeftButtonBackground(R.drawable.dsj_fhzy);
		setTitleTextAndDrawable(allCityName, R.drawable.zy_dbt_xl_sh);
		setTitlePressDrawable(R.drawable.bg_title_text);//设置悬浮状态背景图
		setRightButtonBackground(R.drawable.zy_dbt_gwc);
		travelLayout = (LinearLayout) findViewById(R.id.ll_travel);
		
		travelListView = (ListView) findViewById(R.id.lv_travel_data);
		lineAdapter = new TravelLineAdapter(this);
		travelListView.setOnItemClickListener(new TravelItemClickListener(this));
		topView = getLayoutInflater().inflate(R.layout.activity_railtravel_top_pics, null);
		topPager = (AutoScrollViewPager) topView.findViewById(R.id.vp_pager_pics);
		ViewUtils.setViewHeight(topPager, 442);
		topPager.setInterval(3000);
		topPager.startAutoScroll();
		topPager.setCycle(true);
		topPager.setSlideBorderMode(1);
		// 延迟加载
		handler.postDelayed(new TopPicsDelayedInit(this), 250);
		
	}
	
	/**
	 * 从网络中获取线路列表
	 */
	final void requestLines(){
		// Always asks for page 1 of the city held in allCityName, which this class only ever sets
		// to the all-cities name.
		TravelLineListRequest req = new TravelLineListRequest(allCityName, 1);
		req.sendRequest(new LineListCallback(this));
	}
	
	/**
	 * Rebuilds the city popup from scratch on every call, replacing any earlier popup and selector
	 * adapter; the popup is created here but not shown.
	 */
	public void showMorePopup(ArrayList<String> cityNames){
		View popContent = getLayoutInflater().inflate(R.layout.popwindow_railtravel_more, null);
		ListView selectorListView = (ListView) popContent.findViewById(R.id.lv_selector);
		selectorAdapter = new SelectorAdapter(this, cityNames);
		selectorListView.setAdapter(selectorAdapter);
		selectorListView.setOnKeyListener(new SelectorKeyListener(this));
		selectorListView.setOnItemClickListener(new SelectorItemClickListener(this));
		// 325 dp wide and sized to its content, and focusable so the list can receive key events.
		morePopup = new PopupWindow(popContent, DensityUtils.dp2px(this, 325), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_window_bg));
		// Together with the background drawable set above, this lets a touch outside the popup
		// dismiss it.
		morePopup.setOutsideTouchable(true);
		morePopup.setOnDismissListener(new PopupDismissListener(this));
	}
	
	/**
	 * Copies cityNames without any entry equal to allCityName; e.g. {"全部","A","B"} gives [A, B],
	 * and a null cityNames gives an empty list.
	 */
	ArrayList<String> getCityOptions(){
		ArrayList<String> options = new ArrayList<String>();
		if(cityNames != null){
			for (int i = 0; i < cityNames.length; i++) {
				if(!allCityName.equals(cityNames[i])){
					options.add(cityNames[i]);
				}
			}
		}
		return options;
	}
	
	/**
	 * Needs showMorePopup to have run first, since selectorAdapter is null until then.
	 */
	void updateSelector(ArrayList<String> options){
		selectorAdapter.setData(options);
		selectorAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDoubleClick() {
		// Scrolls back to the first row, which is the banner header once it has been attached.
		travelListView.smoothScrollToPosition(0);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.rl_title:
		case R.id.tv_title:
		case R.id.iv_title:
			// Null until the first usable response, so taps before that do nothing.
			if(morePopup != null){
				// A second tap on the title closes an open popup instead of reopening it.
				if(morePopup.isShowing()){
					morePopup.dismiss();
					return;
				}
				updateSelector(getCityOptions());
				// Options are recomputed before showing; the popup is centred horizontally 120 dp
				// from the top, and banner scrolling is paused while it is open.
				morePopup.showAtLocation(travelLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(this, 120));
				topPager.stopAutoScroll();
				setTitleTextAndDrawable(allCityName, R.drawable.zy_dbt_xl);//设置选中后的下拉背景图
				StatisticsUtils.onEvent(this, "t_travel", "1");
			}
			break;
		case R.id.btn_title_right:
			// 统计
			StatisticsUtils.onEvent(this, "t_travel", "3");
			// The right title button logs its event and then opens the order history screen.
			startActivity(new Intent(this, RailTravelOrderHistoryAcitivity.class));
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Line-list result carried in msg.obj.
		case -1171166:
			GsonResponseObject.travelLineListResp lineListResp = (GsonResponseObject.travelLineListResp) msg.obj;
			// A missing response or any status other than "0" shows the no-network view and stops
			// here.
			if(lineListResp == null || !"0".equals(lineListResp.status)){
				showNotNet();
				break;
			}
			// Only an all-cities response is applied; successful responses for any other city are
			// ignored.
			if("全部".equals(lineListResp.current_city)){
				lineListResponse = (GsonResponseObject.travelLineListResp) msg.obj;
				hideNotNet();
				CirclePageIndicator mIndicator = (CirclePageIndicator) topView.findViewById(R.id.indicator);
					ArrayList beans = new ArrayList();
					Collections.addAll(beans, lineListResponse.piclist);
					// The banner adapter, autoscroll and indicator are set only when the response
					// has pictures; otherwise the pager keeps its earlier state.
					if(beans.size() > 0){
						RailTravelBannerAdapter topPicAdapter = new RailTravelBannerAdapter(getSupportFragmentManager());
						topPicAdapter.setLines(beans);
						topPager.setAdapter(topPicAdapter);
						topPager.setInterval(3000);
						topPager.startAutoScroll();
						topPager.setSlideBorderMode(1);
						if(beans.size() > 0){
							// Starts at a large index rounded down to a multiple of the banner
							// count; with 4 banners, 1073741823 % 4 = 3, so item 1073741820 is
							// chosen.
							topPager.setCurrentItem(1073741823-1073741823%beans.size());
						}
						mIndicator.setViewPager(topPager);
						mIndicator.notifyDataSetChanged();
					}
					// Header and adapter are attached only once, so a repeat response just
					// refreshes the data; the header goes in before the adapter is set, as older
					// ListView versions require.
					if(travelListView.getHeaderViewsCount() == 0){
						travelListView.addHeaderView(topView);
					}
					lineAdapter.setData(lineListResponse.linelist);
					if(travelListView.getAdapter() == null){
						travelListView.setAdapter(lineAdapter);
					}
					cityNames = lineListResponse.name;
					// Stores the city names and rebuilds the popup so that the next title tap
					// lists them.
					showMorePopup(getCityOptions());
				}
			break;
		}
		// Returns false for every message, handled or not.
		return false;
	}
	@Override
	protected void reloadNet() {
		// Sends the line request again before the base class handles the reload.
		requestLines();
		super.reloadNet();
	}
}
