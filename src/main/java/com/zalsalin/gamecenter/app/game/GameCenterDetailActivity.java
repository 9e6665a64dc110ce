/*
 * Displays one game's detail page and drives its download button. onCreate fills the header from
 * intent extras at once, adds a GameDetailFragment for the tabs and asks the presenter for the
 * detail. showDetail then rebinds the header, registers the game and its recommendations with
 * DownloadManager, subscribes this activity as a download listener and passes the detail to the
 * fragment. The button's text, colour and progress come from the detail's download bean and are
 * refreshed on download callbacks, on comment events from GameCommentFragment over EventBus, and
 * on each resume. The needsRefresh and refreshAfterLogin flags carry a comment request across a
 * trip to the login screen and are consumed in onResume.
 */
package com.zalsalin.gamecenter.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.game.comment.GameCommentFragment;
import com.zalsalin.gamecenter.model.download.manager.AppInstallUtils;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadTask;
import com.zalsalin.gamecenter.model.entity.event.GameDetailDownloadEvent;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.utils.GameStatReporter;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.KeyboardUtils;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.VProgressButton;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.event.DialogEvent;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;

import de.greenrobot.event.EventBus;

public class GameCenterDetailActivity extends GameBaseActivity implements View.OnClickListener, GameDetailView, DownloadListener2 {

	ToolBar toolBar;
	String gameId;
	ImageView iconView;
	TextView nameView;
	TextView subtitleView;
	RatingBar ratingBar;
	VProgressButton downloadButton;
	LoadingView loadingView;

	GameDetailRsp detail;

	GameDetailFragment detailFragment;

	GameDetailPresenter presenter;

	/**
	 * Set when the user is sent to log in to comment; onResume acts on it only once the login
	 * state reads 1, and clears it then.
	 */
	boolean needsRefresh = false;
	/**
	 * Chooses what onResume posts after login: a comment list refresh when true, the comment
	 * prompt when false.
	 */
	boolean refreshAfterLogin = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_game_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolBar = (ToolBar) findViewById(R.id.toolbar_title);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		toolBar.setTitle("");
		toolBar.getNavigationBackButton().setOnClickListener(this);
		toolBar.hideSearchButton();
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		loadingView.setOnReLoadListener(this);

		Intent intent = getIntent();

		gameId = intent.getStringExtra("INTENT_GAME_ID");
		String iconUrl = intent.getStringExtra("INTENT_GAME_ICON_URL");
		String name = intent.getStringExtra("INTENT_GAME_NAME");
		String downloadCount = intent.getStringExtra("INTENT_GAME_DOWNLOAD_COUNT");
		String bytes = intent.getStringExtra("INTENT_GAME_APP_SIZE");
		int tabPosition = intent.getIntExtra("INTENT_GAME_TAB_TYPE", 0);

		//验证
		if(TextUtils.isEmpty(gameId)){
			// Returning right after finish skips view binding and the detail request, so the rest
			// of the class can rely on a non-empty gameId.
			MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "游戏Id不能为空");
			this.finish();
			return;
		}

		iconView = (ImageView) findViewById(R.id.imgv_icon);
		nameView = (TextView) findViewById(R.id.tv_game_name);
		nameView.setSelected(true);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		ratingBar = (RatingBar) findViewById(R.id.ratbar_star);
		downloadButton = (VProgressButton) findViewById(R.id.btn_game_download);
		downloadButton.setOnClickListener(this);
		downloadButton.setButtonRadius(DensityUtils.dip2px(this, 5.0F));

		// The header shows the caller's values with a rating of 0 until showDetail replaces them
		// with the loaded detail.
		bindHeader(iconUrl, name, downloadCount, bytes, "0");

		detailFragment = new GameDetailFragment();
		detailFragment.gameId = gameId;
		selectTab(tabPosition);

		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		tran.add(R.id.rly_container, detailFragment);
		// Hiding and then showing in the same transaction leaves the fragment visible.
		tran.hide(detailFragment);
		tran.show(detailFragment);
		tran.commitAllowingStateLoss();

		presenter = new GameDetailPresenterImpl(this);
		presenter.loadDetail(gameId);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needsRefresh && UserManager.getInstance().getLoginState() == 1) {
			needsRefresh = false;
			if(refreshAfterLogin == true) {
				//需要刷新评论
				EventBus.getDefault().post(GameCommentFragment.ShowComment.REFREASH_LIST);
			} else {
				//不需要刷新评论，提示用户评论
				EventBus.getDefault().post(GameCommentFragment.ShowComment.AFTER_LOGIN_REFREASH_DIALOG);
			}
		}
		// Cleared even when the branch above did not run, so the flag only matters for the first
		// resume after it is set.
		refreshAfterLogin = false;

		// The download may have moved on while another screen was in front, so the button is
		// re-read from the bean on every resume once a detail exists.
		if(detail != null){
			downloadButton.setText(AppInstallUtils.getStateText(detail.getDownloadBean()));
			downloadButton.setBackgroundColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
			downloadButton.setTextColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
			
			// Bean states 0 to 4 show the bean's progress scaled by 100; every other state passes
			// -1 to the button.
			if(detail.getDownloadBean().state == 3 ||
			detail.getDownloadBean().state == 2 ||
			detail.getDownloadBean().state == 1 ||
			detail.getDownloadBean().state == 0 ||
			detail.getDownloadBean().state == 4){
				downloadButton.setProgress(detail.getDownloadBean().progress * 100);
			}else{
				downloadButton.setProgress(-1);
			}
		}

		// Paired with the onEventEnd calls in onPause.
		StatisticsUtils.onEventBegin(this, "game_pageview");
		StatisticsUtils.onEventBegin(this, "game_detail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onEventEnd(this, "game_pageview", "e");
		try {
			// detail is null until showDetail runs and again after onNoNetwork or onNoData; the
			// catch keeps that case from escaping onPause.
			StatisticsUtils.onEventEnd(this, "game_detail", detail.object_id);
		} catch (Exception e) {
		}
	}

	@Override
	public void showDetail(GameDetailRsp obj) {
		detail = obj;
		if(obj != null){
			bindHeader(obj.img_path, obj.name, obj.download_num, obj.bytes, obj.star_level);
			
			DownloadManager.getInstance().addToDownloadList(detail);
			downloadButton.setText(AppInstallUtils.getStateText(detail.getDownloadBean()));
			downloadButton.setBackgroundColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
			downloadButton.setTextColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
			if(detail.getDownloadBean().state == 3 ||
			detail.getDownloadBean().state == 2 ||
			detail.getDownloadBean().state == 1 ||
			detail.getDownloadBean().state == 0 ||
			detail.getDownloadBean().state == 4){
				downloadButton.setProgress(detail.getDownloadBean().progress * 100);
			}else{
				downloadButton.setProgress(-1);
			}
			// The listener is added only after a successful load and is removed in onDestroy.
			DownloadManager.getInstance().addDownloadListener(this);
			//加载完毕以后，详情对象一定要存入下载栏的集合
			for(int i = 0; obj.recommendlist != null && i < obj.recommendlist.size(); i ++){
				// Each recommended game is registered as well; a null list skips the loop.
				DownloadManager.getInstance().addToDownloadList(obj.recommendlist.get(i));
			}
			detailFragment.bindDetail(obj);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		if (event instanceof GameDetailDownloadEvent) {
			// The tag marks this click as coming from the event rather than the user, so onClick
			// reports source "k" instead of "e"; onClick then resets it to false.
			downloadButton.setTag(R.id.btn_game_download, true);
			onClick(downloadButton);
		} else if (event instanceof GameCommentFragment.CommentType) {
			if (detail != null) {
				switch ((GameCommentFragment.CommentType) event) {
				case CAN_HAS_INSTALL:// 已安装
					downloadButton.setText(getResources().getString(R.string.game_center_game_comment_can));
					break;
				case CAN_BUT_NO_INSTALL:// 未安装
				case CAN_BUT_NO_DOWNLOAD:
					// For these two cases the "can comment but not installed" text replaces the
					// state text only while the bean state is -1, 5 or 6.
					if (detail.getDownloadBean().state == -1
							|| detail.getDownloadBean().state == 5
							|| detail.getDownloadBean().state == 6) {
						downloadButton.setText(getResources().getString(R.string.game_center_game_comment_can_no_install));
					} else {
						downloadButton.setText(AppInstallUtils.getStateText(detail.getDownloadBean()));
					}
					break;
				case CANNOT_COMMENT:
				case CANNOT_INSTALL_VER_ERROR:
					downloadButton.setText(AppInstallUtils.getStateText(detail.getDownloadBean()));
					break;
				default:
					break;
				}

				downloadButton.setBackgroundColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
				downloadButton.setTextColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
				// Progress is reset only outside states 0 to 4; inside that range the progress
				// already on the button is kept.
				if (detail.getDownloadBean().state != 3
						&& detail.getDownloadBean().state != 2
						&& detail.getDownloadBean().state != 1
						&& detail.getDownloadBean().state != 0
						&& detail.getDownloadBean().state != 4) {
					downloadButton.setProgress(-1);
				}
			}
		} else if (event instanceof CommentLoginRefresh ) {
			switch ((CommentLoginRefresh) event) {
			case REFRESH_YES:
				// Both flags are always set together here; onResume reads them after a successful
				// login.
				needsRefresh = true;
				refreshAfterLogin = true;
				break;
			case REFRESH_NO:
				needsRefresh = false;
				refreshAfterLogin = false;
				break;
			default:
				break;
			}
		}
	}

	public enum CommentLoginRefresh {
		REFRESH_YES, REFRESH_NO
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toolbar_navigation_back:
			//隐藏软键盘
			KeyboardUtils.hideSoftInput(this, ratingBar);

			finish();
			break;
		case R.id.btn_game_download:
			// Clicks do nothing until detail has loaded. The button doubles as a comment button:
			// its text equals the comment string only after a CAN_HAS_INSTALL event, and then a
			// click either sends a logged-out user to login, flagging needsRefresh for onResume,
			// or posts the comment dialog event.
			if (detail != null) {
				// 跳登录页面
				if (downloadButton.getText().toString().equals(getResources().getString(R.string.game_center_game_comment_can))) {
					// 已经安装
					if (UserManager.getInstance().getLoginState() != 1) {
						needsRefresh = true;
						MainApplication.showToast(this, R.drawable.qjts_03, "登录后才能评论");
						this.startActivity(new Intent(this, UserLoginActivity.class));
					} else {
						EventBus.getDefault().post(GameCommentFragment.ShowComment.SHOW_COMMENT_DIALOG);
					}
					StatisticsUtils.onEvent(MainApplication.getAppContext(), "game_detail_comment", detail.object_id);
				} else {
					// The download report, subtitle update and button statistic run only when the
					// state text is the literal "下载"; every non-comment click still reaches
					// toggleDownload.
					if("下载".equals(AppInstallUtils.getStateText(detail.getDownloadBean()))){
						// 记录 下载计数/买量
						GameStatReporter.reportDownload(detail.object_id, "2");
						String subtitleStr = getResources().getString(R.string.game_center_detail_down_count);
						Long bytesLong = 0l;
						try {
							// Non-numeric bytes leave the size at 0.
							bytesLong = Long.valueOf(detail.bytes);
						} catch (Exception e) {
						}
						subtitleView.setText(String
								.format(subtitleStr, detail.download_num , AppInstallUtils.formatSize(bytesLong)));
						Object tag = downloadButton.getTag(R.id.btn_game_download);
						if (tag != null && (Boolean) tag) {
							StatisticsUtils.onEventWithSource(this, "game_downbutton", detail.object_id, "k");
						} else {
							StatisticsUtils.onEventWithSource(this, "game_downbutton", detail.object_id, "e");
						}
					}
					// Reset before toggling so a later user click is reported with source "e".
					downloadButton.setTag(R.id.btn_game_download, false);
					DownloadManager.getInstance().toggleDownload(detail);
				}
			}

			break;
		case  R.id.tv_tips:
			// Clicks on the tv_tips view request the detail again for the same gameId.
			presenter.loadDetail(gameId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadingStart() {
		loadingView.setBackgroundColor(getResources().getColor(R.color.white));
		loadingView.showLoading();
	}

	@Override
	public void onLoadingEnd() {
		loadingView.setBackgroundColor(getResources().getColor(R.color.transparent));
		loadingView.hideLoading();
	}

	@Override
	public void onNoNetwork() {
		//无网络情况
		detail = null;
		loadingView.setBackgroundColor(getResources().getColor(R.color.white));
		loadingView.showNoNetwork();
	}

	@Override
	public void onNoData() {
		//无数据情况
		detail = null;
		loadingView.setBackgroundColor(getResources().getColor(R.color.white));
		loadingView.showNoData();
	}

	@Override
	public void onLoadingHidden() {
		loadingView.setBackgroundColor(getResources().getColor(R.color.transparent));
		loadingView.setVisibility(View.GONE);
	}

	private void bindHeader(String url, String name, String downloadCount, String bytes, String score) {
		String subtitleStr = getResources().getString(R.string.game_center_detail_down_count);
		// A missing or non-numeric bytes or score falls back to 0, giving size 0 and an empty
		// rating.
		Long bytesLong = 0l;
		try {
			bytesLong = Long.valueOf(bytes);
		} catch (Exception e) {
		}
		float ratingVal = 0;
		try {
			ratingVal = Float.parseFloat(score);
		} catch (Exception e) {
		}
		ImageLoader.displayImage(iconView, url);
		nameView.setText(name);
		subtitleView.setText(String.format(subtitleStr, formatCount(downloadCount), AppInstallUtils.formatSize(bytesLong)));
		ratingBar.setRating(ratingVal);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManager.getInstance().removeDownloadListener(this);
	}

	// 选择tab
	private void selectTab(int tabPosition) {
		switch (tabPosition) {
		case 0:
			detailFragment.pendingSwitch = GameDetailFragment.GameDetailSwitchEvent.INFO;
			break;
		case 1:
			detailFragment.pendingSwitch = GameDetailFragment.GameDetailSwitchEvent.COMMENT;
			break;
		case 2:
			detailFragment.pendingSwitch = GameDetailFragment.GameDetailSwitchEvent.GIFT;
			break;
		case 3:
			detailFragment.pendingSwitch = GameDetailFragment.GameDetailSwitchEvent.RECOMMEND;
			break;
		default:
			break;
		}

	}

	@Override
	protected void onNetworkChanged(boolean netAvalible, boolean wifiAvalible) {
		super.onNetworkChanged(netAvalible, wifiAvalible);

		// wasWifiConnected tracks the last connection type. Switching from wifi to mobile or back
		// always reloads and flips the flag, staying on the same type reloads only when no detail
		// is loaded, and losing the network shows the error only when nothing is loaded.
		if (isNetConnected()) {
			if (wasWifiConnected) {
				if(isWifiConnected()){
					if (detail == null) {
						presenter.loadDetail(gameId);
					}
				}else{
					presenter.loadDetail(gameId);
					wasWifiConnected = false;
				}
			} else {
				if(isWifiConnected()){
					presenter.loadDetail(gameId);
					wasWifiConnected = true;
				}else{
					if(detail == null){
						presenter.loadDetail(gameId);
					}
				}
			}
		} else {
			if(detail == null){
				showNetworkError(false);
			}
		}
	}

	//下载器监听器
	@Override
	public void onProgressChanged(DownloadTask downloadTask, float downloadProgress) {
		if(detail != null){
			if(detail.object_id.equals(downloadTask.object_id)){
				// Progress callbacks move the bar only for the task whose object_id matches this
				// game and only while the bean's state is 1 or 2.
				if(detail.getDownloadBean().state == 1 
						|| detail.getDownloadBean().state == 2){
					downloadButton.setProgress(100 * downloadProgress);
				}
			}
		}
	}

	@Override
	public void onStateChanged(DownloadTask downloadTask, int downloadStateView) {
		if(detail != null){
			if(detail.object_id.equals(downloadTask.object_id)){
				//状态改变
				downloadButton.setText(AppInstallUtils.getStateText(detail.getDownloadBean()));
				downloadButton.setBackgroundColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
				downloadButton.setTextColor(getResources().getColor(AppInstallUtils.getStateColor(detail.getDownloadBean())));
				// The progress choice uses the state passed in by the callback, while the text and
				// colour above are read from the bean.
				if(downloadStateView == 1 ||
				downloadStateView == 2 ||
				downloadStateView == 0 ||
				downloadStateView == 4 ||
				downloadStateView == 3){
					downloadButton.setProgress(detail.getDownloadBean().progress * 100);
				}else{
					downloadButton.setProgress(-1);
				}
				// Re-selecting the current tab lets the tab fragment react to the new state;
				// because lastTab already equals that position, no tab statistic is sent.
				detailFragment.onTabSelected(detailFragment.currentTab);
			}
		}
	}

	@Override
	public void onProcessChanged(int process) {

	}

	private String formatCount(String e){
		long value = 0;
		try {
			value = Long.parseLong(e);
		} catch (Exception e2) {
		}
		// Counts above 9999 are shown in units of 万 with integer division, e.g. 123456 becomes
		// "12万"; unparseable input shows "0".
		if(value > 9999){
			return (value / 10000 + "万");
		}
		return (value + "");
	}
	
	@Override
	public void onEventMainThread(DialogEvent event) {
		
	}
}
