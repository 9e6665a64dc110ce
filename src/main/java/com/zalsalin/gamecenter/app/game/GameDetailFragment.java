/*
 * Hosts the detail page's tabs and routes the loaded detail into each tab fragment.
 * onCreateContentView builds three tabs: info, comment and recommend. bindDetail rebuilds them
 * with a gift tab at position 2 when hasgift is "1", then hands the detail to each tab. Switch
 * requests arrive either through pendingSwitch, set by the activity before any detail loads, or as
 * EventBus events. handleSwitch maps each request to a position that depends on whether the gift
 * tab exists.
 */
package com.zalsalin.gamecenter.app.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.gamecenter.app.game.comment.GameCommentFragment;
import com.zalsalin.gamecenter.app.game.gift.GameDetailGiftFragment;
import com.zalsalin.gamecenter.app.game.info.GameInfoFragment;
import com.zalsalin.gamecenter.app.game.recommend.GameRecommendFragment;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.widgets.indicator.IndicatorFragment;
import com.zalsalin.gamecenter.widgets.indicator.TabInfo;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 游戏详情的所有tab页面
 *
 */
public class GameDetailFragment extends IndicatorFragment {
	
	TabInfo infoTab;
	TabInfo commentTab;
	TabInfo giftTab;
	TabInfo recommendTab;
	
	public String gameId;//在绑定详情以前，先把这个id绑定给礼包，方便绑定过后，礼包能够加载数据
	
	GameDetailRsp detail;
	
	GameDetailSwitchEvent pendingSwitch;//如果没有加载出礼包，记录切换过来的事件
	
	int currentTab = 0;//当前选中的标签，默认选中简介
	/**
	 * -1 marks that no tab has been recorded yet, so the first selection is not reported by
	 * onTabSelected.
	 */
	int lastTab = -1;
	
	public enum GameDetailSwitchEvent{
		INFO, COMMENT, GIFT, RECOMMEND
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = super.onCreateContentView(inflater, container, savedInstanceState);
		
		ArrayList<TabInfo> infos = new ArrayList<>();
		
		infoTab = new TabInfo(0, "简介", "", GameInfoFragment.class);
		commentTab = new TabInfo(1, "评价", "", GameCommentFragment.class);
		recommendTab = new TabInfo(2, "推荐", "", GameRecommendFragment.class);
		
		infos.add(infoTab);
		infos.add(commentTab);
		infos.add(recommendTab);
		
		updateTabs(infos);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//根据是否选中评论，决定是否启用评论按钮
		((GameCommentFragment)commentTab.getFragment()).setCommentEnabled(currentTab == 1 ? true : false);
	}
	
	@Override
	protected void loadLazyData() {
		super.loadLazyData();
	}
	
	public void bindDetail(GameDetailRsp rsp){
		
		// A detail that arrives while the fragment is not added is dropped, not queued.
		if(!isAdded()){
			return;
		}
		
		detail = rsp;
		
		//游戏详情刷新以后，重绑标签
		ArrayList<TabInfo> infos = new ArrayList<>();
		
		if("1".equals(rsp.hasgift)){
			//按礼包添加四个标签
			infoTab = new TabInfo(0, "简介", "", GameInfoFragment.class);
			commentTab = new TabInfo(1, "评价", "", GameCommentFragment.class);
			// The gift tab gets TabInfo id 3 but sits at list position 2; positions, not ids,
			// drive selectTab and the statistics below.
			giftTab = new TabInfo(3, "礼包", "", GameDetailGiftFragment.class);
			recommendTab = new TabInfo(2, "推荐", "", GameRecommendFragment.class);
			
			infos.add(infoTab);
			infos.add(commentTab);
			infos.add(giftTab);
			infos.add(recommendTab);
			
		}else{
			//不添加礼包标签
			giftTab = null;
			infoTab = new TabInfo(0, "简介", "", GameInfoFragment.class);
			commentTab = new TabInfo(1, "评价", "", GameCommentFragment.class);
			recommendTab = new TabInfo(2, "推荐", "", GameRecommendFragment.class);
			
			infos.add(infoTab);
			infos.add(commentTab);
			infos.add(recommendTab);
			
		}
		updateTabs(infos);
		
		//礼包单独绑定数据
		if(giftTab != null){
			//先把id绑给礼包 又fragment控制加载时机
			((GameDetailGiftFragment)giftTab.getFragment()).setObjectId(gameId);
			//handle Pending Switch Event;
			if(pendingSwitch != null){
				// A pending switch is replayed and cleared only on this path, where the gift tab
				// exists; otherwise it stays stored.
				handleSwitch(pendingSwitch);
				pendingSwitch = null;
			}
		}
		
		((GameInfoFragment)infoTab.getFragment()).showDetail(detail);
		((GameCommentFragment)commentTab.getFragment()).setGameDetail(detail);
		
		if(giftTab != null){
			//礼包
			((GameDetailGiftFragment)giftTab.getFragment()).setGameDetail(detail);
		}
		((GameRecommendFragment)recommendTab.getFragment()).setDetailRsp(detail);
	}
	
	public void onEventMainThread(GameDetailSwitchEvent event){
		//Tab切换事件
		handleSwitch(event);
	}
	
	private void handleSwitch(GameDetailSwitchEvent event){
		
		switch(event){
		case INFO:
			//切换到简介
			selectTab(0);
			break;
		case COMMENT:
			//切换到评论
			selectTab(1);
			break;
		case GIFT:
			//切换到礼包
			if(giftTab == null){
				// With no gift tab yet, the request is kept until a bindDetail call builds one.
				pendingSwitch = event;
				break;
			}
			selectTab(2);
			break;
		case RECOMMEND:
			//切换到推荐
			selectTab(giftTab == null ? 2 : 3);
			break;
		}
	}
	
	/**
	 * fragment嵌套fragment时，detach后清空mChildFragmentManager
	 */
	@Override
	public void onDetach() {
	    super.onDetach();
	    try {  
	        // Failures of the reflective lookup or assignment are only printed, and detach still
	        // completes.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
	        childFragmentManager.setAccessible(true);  
	        childFragmentManager.set(this, null);  
	  
	    } catch (NoSuchFieldException e) {  
	        e.printStackTrace();  
	    } catch (IllegalAccessException e) {  
	        e.printStackTrace();  
	    } 
	}
	
	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		
		currentTab = position;
		
		((GameCommentFragment)commentTab.getFragment()).setCommentEnabled(currentTab == 1 ? true : false);
		
		// A statistic is sent only when the position changes after the first recorded selection;
		// re-selecting the same tab sends nothing.
		if((lastTab != position) && (lastTab != -1)){
			lastTab = position;
			//统计该页面
			int id = position + 1;
			// Positions map to stable ids: info 1, comment 2, gift 3, recommend 4. Without the
			// gift tab, position 2 is recommend, so id 3 becomes 4.
			if(id == 3 && giftTab == null){
				id = 4;
			}
			StatisticsUtils.onEvent(MainApplication.getAppContext(), "game_detail_tab", id + "");
		}else{
			lastTab = position;
		}
	}
	
}
