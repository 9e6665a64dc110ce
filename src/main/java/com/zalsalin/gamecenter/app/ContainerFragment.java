package com.zalsalin.gamecenter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalsalin.gamecenter.app.category.CategoryLabelFragment;
import com.zalsalin.gamecenter.app.management.ManagerFragment;
import com.zalsalin.gamecenter.app.ranking.RankingFragment;
import com.zalsalin.gamecenter.app.recommend.RecommendFragment;
import com.zalsalin.gamecenter.model.entity.rsp.SearchHotWordsRsp;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.indicator.IndicatorFragment;
import com.zalsalin.gamecenter.widgets.indicator.TabInfo;

import java.util.ArrayList;
import java.util.List;

/** The game-centre tab of the main screen: a search bar with the download badge above the recommend, category, ranking and manager tabs. */
public class ContainerFragment extends IndicatorFragment {

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View tabs = super.onCreateContentView(inflater, container, savedInstanceState);

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ToolBar toolBar = new ToolBar(getActivity(), null);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.SearchMode);
		toolBar.hideNavigationBack();
		root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		List<TabInfo> list = new ArrayList<TabInfo>();
		list.add(new TabInfo(0, "推荐", "a", RecommendFragment.class));
		list.add(new TabInfo(1, "分类", "f", CategoryLabelFragment.class));
		list.add(new TabInfo(2, "排行", "i", RankingFragment.class));
		list.add(new TabInfo(3, "管理", "j", ManagerFragment.class));
		updateTabs(list);
		SearchHotWordsRsp.request();
		return root;
	}

	@Override
	protected void setNetworkLayoutVisible(boolean visible) {
	}
}
