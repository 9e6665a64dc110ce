/*
 * Shows one special as a grid of games under a header with its introduction and image. The
 * "object_id" extra drives loading through SpecialPresenterImpl. The "template_id" extra,
 * defaulting to "1", picks both the column count and the type given to GameTemplateAdapter.
 * showSpecialInfo fills the toolbar title and header, and showGameList appends games and refreshes
 * their download states. As a DownloadListener from initViews to onDestroy, the screen redraws on
 * each status change. Wi-Fi always clears and reloads; other connections reload only when empty.
 */
package com.zalsalin.gamecenter.app.special;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.recommend.template.GameTemplateAdapter;
import com.zalsalin.gamecenter.app.special.presenter.SpecialPresenter;
import com.zalsalin.gamecenter.app.special.presenter.SpecialPresenterImpl;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadItem;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.SpecialInfoListRsp;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class GameSpecialDetailActivity extends GameBaseActivity implements SpecialListView, DownloadListener {

	private GridViewWithHeaderAndFooter gridView;
	private GameTemplateAdapter adapter;
	SpecialPresenter presenter;
	private LoadingView loadingView;
	private TextView introView;
	private ImageView imageView;
	private ToolBar toolBar;
	List<GameInfo> gameList = new ArrayList<GameInfo>();
	String objectId;
	/**
	 * Kept as text and parsed in initViews; after onCreate it is never null or empty.
	 */
	private String templateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SpecialPresenterImpl(getApplicationContext(), this);
		objectId = getIntent().getStringExtra("object_id");
		templateId = getIntent().getStringExtra("template_id");
		// A missing or empty id falls back to template 1, which gives one column.
		if (TextUtils.isEmpty(templateId)) {
			templateId = "1";
		}
		initViews();
		if (null != objectId && !objectId.isEmpty()) {
			presenter.loadSpecial(objectId);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_special_detail;
	}
	
	private void initViews() {
		DownloadManager.getInstance().addListener(this);
		
		int colmun = 1;
		// Integer.valueOf throws NumberFormatException for non-numeric text.
		int type = Integer.valueOf(templateId);
		// Template 3 gives four columns, 2 gives two, and every other value, including 1, gives
		// one.
		if (3 == type) {
			colmun = 4;
		} else if (2 == type) {
			colmun = 2;
		}
		
		toolBar = (ToolBar) findViewById(R.id.toolbar_recommend);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		toolBar.getNavigationBackButton().setOnClickListener(
				new DetailBackListener(this));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setOnReLoadListener(new DetailReloadListener(this));
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.game_special_list);
		// The header is inflated without a parent and added before setAdapter; showSpecialInfo
		// fills in its intro text and image later.
		View headerView = View.inflate(this, R.layout.listview_item_special_header, null);
		introView = (TextView) headerView.findViewById(R.id.special_intro);
		imageView = (ImageView) headerView.findViewById(R.id.special_img);
		gridView.addHeaderView(headerView, null, false);
		gridView.setNumColumns(colmun);
		// The adapter gets the template type and gameList, plus the same "d" label used by the
		// page statistic.
		adapter = new GameTemplateAdapter(this, type, gameList, "d");
		gridView.setAdapter(adapter);
		
	}
	
	@Override
	public void showGameList(List<GameInfo> list) {
		AppLogger2.log("refresh the gridview");
		// A null list changes nothing, so unlike the boutique screen no empty state is shown; an
		// empty non-null list still hides the loading view.
		if (adapter != null && list != null) {
			gameList.addAll(list);
			adapter.notifyDataSetChanged();
			// Only the newly added games get their download status updated.
			DownloadManager.getInstance().updateGameStatus(list);
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showSpecialInfo(SpecialInfoListRsp rsp) {
		if (null != toolBar) {
			toolBar.setTitle(rsp.name);
  		}
		if (null != introView) {
			introView.setText(rsp.introduction);
		}
		if (null != imageView) {
			ImageLoader.loadImage(imageView, rsp.img_path);
		}
	}
	
	@Override
	public void showLoading() {
		loadingView.startLoading();
	}

	@Override
	public void hideLoading() {
		loadingView.stopLoading();
	}

	@Override
	public void showLoadFailed() {
		// Errors after games are shown leave the grid in place.
		if(gameList.size() == 0){
			loadingView.showError();
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onNetworkChanged(boolean isConnected, boolean isWifi) {
		super.onNetworkChanged(isConnected, isWifi);
		// Only gameList is cleared, so the header keeps its old text and image until
		// showSpecialInfo runs again.
		if (isWifi) {
			gameList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (null != objectId && !objectId.isEmpty()) {
				presenter.loadSpecial(objectId);
			}
		} else if (isConnected) {
			if (gameList.size() == 0) {
				if (null != objectId && !objectId.isEmpty()) {
					presenter.loadSpecial(objectId);
				}
			}
		}
	}

	@Override
	public void onProgress(DownloadItem object, float progress) {
	}

	@Override
	public void onStatusChanged(DownloadItem object, int status) {
		// Any download status change redraws the whole grid; progress callbacks are ignored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInstalledCountChanged(int installedGameCount) {
	}
	
	@Override 
	public void onResume() { 
	       super.onResume(); 
	       // The page and special events start here and end in onPause, keyed by objectId.
	       StatisticsUtils.onEventStart(this, "game_pageview", "d");
	       StatisticsUtils.onEventStart(this, "game_spec", objectId);
	}; 
	   
	@Override 
	public void onPause() { 
	       super.onPause(); 
	       StatisticsUtils.onEventEnd(this, "game_pageview", "d");
	       StatisticsUtils.onEventEnd(this, "game_spec", objectId);
	}; 

}
