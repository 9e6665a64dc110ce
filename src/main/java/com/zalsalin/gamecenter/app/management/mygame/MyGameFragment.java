/*
 * Container with two tabs, for all installed games and for games with updates, backed by
 * InstalledGameFragment and UpdateGameFragment. The tabs are built right after the base view is
 * created. onEventMainThread renames the second tab with the count of updatable games on
 * GAME_UPDATE_SIZE, the event UpdateGameFragment posts after it loads. Page changes are reported
 * to StatisticsUtils with label 1 or 2.
 */
package com.zalsalin.gamecenter.app.management.mygame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.widgets.indicator.IndicatorFragment;
import com.zalsalin.gamecenter.widgets.indicator.TabInfo;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;

public class MyGameFragment extends IndicatorFragment {
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateContentView(inflater, container,
					savedInstanceState);
		LogUtil.log("=BBB=", "initData()  ....");
		ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(1, "全部游戏", "" , InstalledGameFragment.class));
		tabs.add(new TabInfo(2, "更新游戏", "" , UpdateGameFragment.class));
		
		// updateTabs must run before initTabFragments, which reads the adapter's items at
		// positions 0 and 1 in the order the tabs were added.
		updateTabs(tabs);
		initTabFragments();

		return view;
	}
	
	@Override
	protected void loadLazyData() {
		super.loadLazyData();
	
		
	}

	@Override
	protected void setNetworkLayoutVisible(boolean visible) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 事件消息回调 *
	 */
	    
	public void onEventMainThread(GameUpdateEvent event) {

		switch (event) {
		case GAME_UPDATE_SIZE:

			// The count comes fresh from GameDataManager, not from the event: with 3 updatable
			// games the tab reads 更新游戏(3), and with 0 it reads just 更新游戏.
			int totalSize = GameDataManager.getInstance().getUpdatableGames().size();

			String updateTitle = "";
			if (totalSize > 0) {
				updateTitle = "更新游戏(" + totalSize + ")";
			} else {
				updateTitle = "更新游戏";
			}

			// Index 1 is the second tab, the update tab added in onCreateContentView.
			getTitleIndicator().setTabTitle(1, updateTitle); // 更新tab widget状态

			break;
		}
	}

	public void initTabFragments() {
		// The casts rely on tab order: position 0 must hold InstalledGameFragment and position 1
		// UpdateGameFragment, or a ClassCastException is thrown.
		InstalledGameFragment installedFragment = (InstalledGameFragment) adapter.getItem(0);
		UpdateGameFragment updateFragment = (UpdateGameFragment) adapter.getItem(1);
	}

	@Override
	public void onPageSelected(int newTabIndex) {

		// Nothing is logged while selectedPosition is -1; tab 0 logs label 1, tab 1 logs label 2,
		// and any other index logs nothing.
		if (selectedPosition != -1) {
			switch (newTabIndex) {
			case 0:
				StatisticsUtils.onEvent(this.getActivity(),
						"game_manage_my", "1");
				break;
			case 1:
				StatisticsUtils.onEvent(this.getActivity(),
						"game_manage_my", "2");
				break;

			}
		}

		super.onPageSelected(newTabIndex);

	}
	
}
