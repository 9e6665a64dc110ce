/*
 * Shows the user's list of gifts. onCreate sets up a title-only toolbar and attaches a GiftAdapter
 * to the list. It hands back navigation and reload to listener objects, then builds a
 * GiftListLoader and asks it to load. The GiftListView methods implemented here switch visibility
 * between the list and one LoadingView, which also serves as the loading, empty and error display.
 * Page statistics start in onResume and end in onPause, so they cover only the time the page is in
 * the foreground.
 */
package com.zalsalin.gamecenter.app.management.mygift;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.List;

public class MyGiftActivity extends GameBaseActivity implements GiftListView {
    ToolBar toolBar;
    ListView listView;
    LoadingView loadingView;
    GiftAdapter adapter;
    /**
     * Held as the GiftListController interface and created in onCreate with this activity as both
     * context and GiftListView.
     */
    GiftListController presenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center_mygift;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar = (ToolBar) findViewById(R.id.toolbar_game_center_mygift);
        toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
        toolBar.hideDownloadLayout();
        toolBar.hideSearchButton();
        toolBar.setTitle(getString(R.string.game_center_manager_my_gift));
        toolBar.getNavigationBackButton().setOnClickListener(new NavBackClickListener(this));
        loadingView = (LoadingView) findViewById(R.id.loadingView_game_mygift);
        loadingView.setOnReLoadListener(new ReloadListener(this));
        listView = (ListView) findViewById(R.id.lv_game_center_mygift);
        adapter = new GiftAdapter(this);
        listView.setAdapter(adapter);

        // Created only after every view and the adapter exist, because the GiftListView callbacks
        // it may trigger use listView, loadingView and adapter directly.
        presenter = new GiftListLoader(this, this);
        presenter.loadGifts();
    }

    @Override
    public void showGifts(List<GiftInfo> gifts) {
        // A null list is ignored, so views keep whatever visibility they had. An empty list hides
        // the list and shows the empty message in the loading view.
        if (gifts != null) {
            if (gifts.size() <= 0) {
                // 未获得过礼包
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showEmpty(getString(R.string.game_center_hot_game_gift_no_result));
            } else {// 有数据
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
            // 为listview设置数据
            adapter.setData(gifts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Does not hide the list, so rows already shown stay visible under the loading state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showError() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showError();
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same event name and "m" label are passed to onPageEnd in onPause, keeping the
        // start/end pair matched.
        StatisticsUtils.onPageStart(getApplicationContext(), "game_pageview", "m");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(getApplicationContext(), "game_pageview", "m");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
