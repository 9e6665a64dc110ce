/*
 * Shows one movie's detail page and plays it in the player inherited from MobilePlayActivity. Each
 * intent, at creation or through onNewIntent, goes through loadIntent, which resets the per-movie
 * state and requests the detail. handleMessage then either asks for pay info first, if the movie
 * is paid, unpaid, wifiOnly is set and the network is rail wifi, or plays the movie and fills
 * detailView; the pay-info reply finishes the same path while payPending is set. playMovie builds
 * a Video from the play history and the pay fields, and the player callbacks save progress back
 * into PlayHistory and report statistics. Several paths ask before playing on mobile data unless
 * canUse3G is set.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.AppConstants;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.data.HistoryFactory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.NetworkChangedEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.MovieDetailRequest;
import com.zalsalin.railwifi.network.request.MoviePayInfoRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.FavoriteHelper;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.PayPropertyUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.view.gif.GifDecoderView;
import com.zalsalin.railwifi.view.moviedetail.MovieDetailView;
import com.google.gson.Gson;
import com.nordarex.yzvideo.net.ConnectionDetector;
import com.nordarex1.yzvideo.entity.Video;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import nativeInterface1.NordarexPlayView;

public class MovieDetailActivity extends MobilePlayActivity implements MovieDetailView.MovieDetailListener, NordarexPlayView.PlayerListener {

	private View errorView;
	MovieDetailView detailView;
	/**
	 * Last detail reply, set in handleMessage; the player callbacks and saveProgressOnStop read
	 * its src_path and media_id.
	 */
	GsonResponseObject.movieDetailResp movieDetail = null;
	private FavoriteHelper storeupRecord = null;
	/**
	 * Holds the value the next favorite toggle writes, always the inverse of the stored state: a
	 * stored "1" makes this "2", and the heart shows as set.
	 */
	private String storeupState = "1";
	private String movieFrom = "";
	/**
	 * From the intent extra, default true; when false, playMovie starts at zero and ignores the
	 * saved position.
	 */
	private boolean continuePlay = true;
	String mediaId;
	/**
	 * Set to the login state in onCreate and set true by autoPlay; handleMessage holds pay gating
	 * until it is true.
	 */
	boolean wifiOnly;
	/**
	 * Cleared when a wifi event arrives; while true, playWithDataConfirm, notifyClickPauseOrPlay,
	 * isNeedPause and the network handler skip the mobile-data prompt.
	 */
	boolean canUse3G = false;
	/**
	 * Only the first detail or pay reply goes through checkMobileDataThenPlay; loadIntent does not
	 * reset it, so later movies play directly.
	 */
	boolean firstLoad = true;
	
	/**
	 * The first playMovie calls startPlay; each later one goes through playWithDataConfirm and
	 * reStartPlay.
	 */
	private boolean playerStarted = false;

	GifDecoderView gifView;
	private ImageView dashangButton;
	LinearLayout dashangLayout;
	private InputStream gifStream = null;
	boolean dashangShown = false;
	/**
	 * Posted by showDashang with a 5000 ms delay and removed by showGif.
	 */
	Runnable hideDashangTask = new HideDashangTask(this);
	Handler dashangHandler = new DashangHandler(this);
	
	private boolean loadPending = true;
	/**
	 * Set by payAndPlay; it decides whether a pay-info reply starts playback or only tells the
	 * player about a purchase.
	 */
	boolean payPending = false;
	
	private String shareImgPath;
	private ShareUtils shareDialog;
	/**
	 * True once the player reports state 0; gates the progress saves on pause, buffering and stop.
	 * Reset for each new intent.
	 */
	private boolean isPlaying = false;
	/**
	 * Lets the big pay tip show only on the first playing state; onRecommendClick re-arms it.
	 */
	private boolean firstPlay = true;
	/**
	 * Time of the last reported play error; notifyErrorEvent drops errors within 500 ms of it.
	 */
	private long lastErrorTime = 0;
	/**
	 * Time of the last network change handled; events within 1000 ms are ignored.
	 */
	private long lastNetworkTime = 0;
	
	@Override
	public int subContentViewId() {
		// Layout that the base activity inflates as this screen's content.
		return R.layout.simple1_sdk_movie_detail_activity_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs first because rlyTitle and smpv are not declared here and are used right after it.
		super.onCreate(savedInstanceState);
		rlyTitle.setVisibility(View.GONE);

		// Views are bound before loadIntent, because loadIntent already reads detailView.drawer.
		errorView = findViewById(R.id.rly_mediaplay_error);
		errorView.setOnClickListener(this);
		detailView = (MovieDetailView)findViewById(R.id.movie_detail_view);
		detailView.setViewDelegate(this);
		detailView.noNetworkView.setOnClickListener(this);
		
		// If the user logs in later, autoPlay sees this false value and fetches the pay info.
		wifiOnly = UserManager.getInstance().isLoggedIn();
		
		smpv.setPlayViewBackBtnClickListener(new PlayViewBackClickListener(this));
		
		loadIntent(getIntent());
		
		// If the switch is not "1", the dashang views stay null and showDashang and hideDashang
		// return at once.
		if ("1".equals(AppConfig.dashangSwitch)) {
			initDashang();
		}
	}
	
	private void initDashang() {
		gifView = (GifDecoderView)findViewById(R.id.gif_view);
		dashangButton = (ImageView)findViewById(R.id.dashang_btn);
		dashangLayout = (LinearLayout)findViewById(R.id.dashang_layout);
		try {
			// If the asset cannot be opened, the trace is printed and a null stream goes to
			// setGifRes.
			gifStream = getAssets().open("dashang_gif.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}
		gifView.setGifRes(gifStream);
		showDashang();

		gifView.setOnClickListener(new GifClickListener(this));
		dashangButton.setOnClickListener(new DashangClickListener(this));
	}

	/**
	 * Slides the button sideways by fractions of its own width over 300 ms; from 0 to 1 moves it
	 * one full width right. Fill-after keeps it at the end position.
	 */
	final void animateDashang(float start, float end) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end, 
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new DashangAnimationListener(this));
		dashangButton.startAnimation(animation);
	}

	private void hideDashang() {
		if (gifView == null || dashangLayout == null) {
			return;
		}
		gifView.setVisibility(View.GONE);
		dashangLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the button layout instead of the GIF and schedules hideDashangTask 5 seconds later.
	 */
	private void showDashang() {
		if (gifView == null || dashangLayout == null) {
			return;
		}
		gifView.setVisibility(View.GONE);
		dashangLayout.setVisibility(View.VISIBLE);
		dashangHandler.postDelayed(hideDashangTask, 5000);
	}

	/**
	 * Cancels the pending hide so the GIF stays visible until something hides it.
	 */
	final void showGif() {
		dashangLayout.setVisibility(View.GONE);
		gifView.setVisibility(View.VISIBLE);
		dashangHandler.removeCallbacks(hideDashangTask);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {

		// Ends the page statistic for the old mediaId before loadIntent replaces it, then starts
		// one for the new id.
		StatisticsUtils.onPageEnd(this, "moviedetail", mediaId);
		
		super.onNewIntent(intent);
		loadIntent(intent);
		
		StatisticsUtils.onPageStart(this, "moviedetail", mediaId);
	}

	/**
	 * Resets the per-movie state from the intent, closes an open drawer and starts the detail
	 * request; the reply arrives in handleMessage.
	 */
	private void loadIntent(Intent data) {
		movieFrom = data.getStringExtra("intent_movie_from");
		
		mediaId = data.getStringExtra("mediaid");
		shareImgPath = data.getStringExtra("share_img_path");
		continuePlay = data.getBooleanExtra("is_continue_play", true);
		isPlaying = false;
		
		lastErrorTime = 0;
		
		if (WifiConnectReceiver.isRailWifi()) {
			detailView.setNetChangeStyle(true);
		} 
		if (detailView.drawer.isOpened()) {
			detailView.drawer.closeDrawer();
		}
		
		requestDetail();
	}
	
	private void requestDetail() {
		MovieDetailRequest request = new MovieDetailRequest(mediaId);
		request.sendRequest(new MovieDetailResponseListener(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		StatisticsUtils.onPageStart(this, "moviedetail", mediaId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Posts a CommentEvent of type 3 with this mediaId on the default EventBus.
		de.greenrobot.event.EventBus.getDefault().post(new CommentEvent(3, null, mediaId));
		
		autoPlay();
	}
	
	@Override
	protected void onStop() {
		StatisticsUtils.onPageEnd(this, "moviedetail", mediaId);
		
		super.onStop();
	}

	@SuppressWarnings("incomplete-switch")
	public void onEvent(NetworkEvent event) {
		// Other NetworkEvent values leave the style unchanged.
		switch (event) {
		case NET_RAILWIFI:
			detailView.setNetChangeStyle(true);
			break;
		case NET_OTHERS:
			detailView.setNetChangeStyle(false);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_network_v2:
			reloadNet();
			break;
		case R.id.rly_mediaplay_error:
			// Retries playback with the last detail; playMovie does nothing while it is null.
			playMovie(movieDetail);
			break;
		}
		super.onClick(v);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		StatisticsUtils.onEvent(this, "moviedetail_back", mediaId, "2");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Counts only the first key-down of Back, and not in full screen, where Back is left to
		// the player.
		if (event.getRepeatCount() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!smpv.isFullScreen) {
				StatisticsUtils.onEvent(this, "moviedetail_back", mediaId, "2");
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// Status "0" means success; any other status, or a null object, shows the no-network view.
		case -1171081: // movie detail response
			if (msg.obj != null) {
				movieDetail = (GsonResponseObject.movieDetailResp) msg.obj;
				if ("0".equals(movieDetail.status)) {
					// Paid movie not yet bought by the user, with wifiOnly set and on rail wifi:
					// fetch the pay info first; the pay-info branch plays and shows the detail.
					if (!("0".equals(movieDetail.if_pay)) && !"1".equals(movieDetail.user_is_pay) && wifiOnly && WifiConnectReceiver.isRailWifi()) {
						payAndPlay();
						return false;
					} else {
						hideNotNet();
						
						if (firstLoad) {
							checkMobileDataThenPlay(movieDetail);
							firstLoad = false;
						} else {
							playMovie(movieDetail);
						}
						saveStoreupRecord(movieDetail);
						detailView.showMovieDetail(this, movieDetail);
					}
				} else {
					// "138128" closes the screen with a toast, and the no-network view is still
					// shown before the close.
					if ("138128".equals(movieDetail.status)) {
						MainApplication.showToast(R.drawable.qjts_03, "sorry,该资源不存在");
						finish();
					}
					showNotNet();
				}
			} else {
				showNotNet();
			}
			break;
		case -1170875: // pay info response
			if (msg.obj != null) {
				GsonResponseObject.MoviePayInfoResp resp = (GsonResponseObject.MoviePayInfoResp) msg.obj;
				// While a payAndPlay is pending, status "1" marks the movie bought, then the same
				// play-and-show steps run as for a free detail.
				if (payPending) {
					if (resp != null && "1".equals(resp.status)) {
						movieDetail.user_is_pay = "1";
					}
					
					hideNotNet();
					
					if (firstLoad) {
						checkMobileDataThenPlay(movieDetail);
						firstLoad = false;
					} else {
						playMovie(movieDetail);
					}
					saveStoreupRecord(movieDetail);
					detailView.showMovieDetail(this, movieDetail);
				} else {
					// Without a pending payAndPlay, a bought status only updates the running
					// player.
					if (smpv != null && resp != null && "1".equals(resp.status)) {
						smpv.onAlreadyPurchased();
					}
				}
			} else {
				showNotNet();
			}
			break;
		}

		return false;
	}

	@Override
	public void changeFullScreen(boolean isFullScreen, int videoHeight) {
		super.changeFullScreen(isFullScreen, videoHeight);
		
		// "2" is full screen and "1" is normal, both reported with the video height.
		String full = isFullScreen ? "2" : "1";
		StatisticsUtils.onEvent(getApplicationContext(), "movieplay_screenchange", full, String.valueOf(videoHeight));
		AppLogger2.log("movieplay_screenchange " + full + " " + videoHeight);
		
		showDashang();

		if (movieDetail != null) {
			// Leaving full screen begins the movieplay timing and entering ends it, so it only
			// runs for a loaded movie.
			if (!isFullScreen) {
				LogUtil.log("==yt==", "movieplay begin");
				StatisticsUtils.onEventBegin(this, "movieplay");
			} else {
				LogUtil.log("==yt==", "movieplay end " + movieDetail.media_id);
				StatisticsUtils.onEventEnd(this, "movieplay", movieDetail.media_id, "1");
			}
		}
		
		// Entering normal view hides the dashang banner that showDashang just showed, along with
		// the comment reply input and the share dialog.
		if (!isFullScreen) {
			hideDashang();
			
			if (detailView.replyView.isShown()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				try {
					// Any exception here, for example with no focused view, is ignored so the
					// reply layout still closes.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
				detailView.commentReportUtils.hideLayout();
			}
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
				shareDialog = null;
			}
		}
	}

	@Override
	public void showNotNet() {
		detailView.noNetworkView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNotNet() {
		detailView.noNetworkView.setVisibility(View.GONE);
	}
	
	@Override
	protected void reloadNet() {
		// Requests the detail again before the base class does its own reload.
		requestDetail();
		super.reloadNet();
	}
	
	final void payAndPlay() {
		// The flag routes the coming pay-info reply to the play path in handleMessage.
		requestPayInfo();
		payPending = true;
	}

	private void autoPlay() {
		// Runs when the user has logged in since wifiOnly was set, for example after the login
		// screen. Setting wifiOnly to true stops it from running again on each resume.
		if (!TextUtils.isEmpty(mediaId) && !wifiOnly && UserManager.getInstance().isLoggedIn()) {
			smpv.dismissPayDialog();
			requestPayInfo();
			wifiOnly = true;
		}
	}
	
	private void requestPayInfo() {
		MoviePayInfoRequest checkPayInfoReq = new MoviePayInfoRequest(mediaId);
		checkPayInfoReq.sendRequest(new MoviePayInfoResponseListener(this));
	}

	final void saveStoreupRecord(GsonResponseObject.movieDetailResp resp) {
		// Worked example: stored state "1" becomes storeupState "2", the heart is shown as set,
		// and "2" is kept as the value a click would write. With no stored state, the server's
		// storeup field is used.
		storeupRecord = new FavoriteHelper(resp.media_id, "2", storeupState, resp.name, resp.source, "");
		String obj = storeupRecord.getStoreupState();
		storeupState = (obj == null) ? movieDetail.storeup : obj;
		storeupState = "1".equals(storeupState) ? "2" : "1"; // 取反
		detailView.setFavorite("2".equals(storeupState));
		storeupRecord.setStoreupState(storeupState);
	}
	
	@Override
	public void onRecommendClick(GsonResponseObject.movieDetailReccomElem recommend) {
		StatisticsUtils.onEvent(this, "moviedetail_recommend", mediaId, recommend.object_id);
		
		// Saves the current position and stops the player before the next movie opens in this
		// class.
		saveProgressOnStop();
		
		smpv.isFirstResume = true;
		firstPlay = true;
		if (smpv != null) {
			smpv.stopPlay();
		}
		
		// No is_continue_play extra is put, so the next movie resumes from its history by default.
		Intent intent = new Intent(this, MovieDetailActivity.class);
		intent.putExtra("mediaid", recommend.object_id);
		intent.putExtra("share_img_path", recommend.img_path);
		startActivity(intent);
	}

	@Override
	public void onShareClick(GsonResponseObject.movieDetailResp detail) {
		if (detail != null) {
			
			// Uses the detail image when the intent gave none; the dialog is kept so
			// changeFullScreen can dismiss it.
			if (TextUtils.isEmpty(shareImgPath)) {
				shareImgPath = detail.img_path;
			}
			shareDialog = ShareUtils.showShare(this, "电影", detail.name, detail.share_path, shareImgPath, 0, "moviedetailt_share", mediaId);
		}
	}

	@Override
	public void onFavoriteClick(GsonResponseObject.movieDetailResp detail) {

		Passenger loginPassenger = Requester.getUserInfo();
		StatisticsUtils.onEvent(this, "moviedetailt_favorites", mediaId);

		// Only a logged-in user with a nonzero user state can toggle; the state written is the
		// inverse of the shown one, and the field then flips.
		if (loginPassenger != null && UserManager.getInstance().getUserState(loginPassenger) != 0) {
			storeupRecord.setStoreupState(storeupState);
			storeupRecord.save();
			if ("1".equals(storeupState)) {
				storeupState = "2";
				detailView.setFavorite(true);
				MainApplication.showToast(R.drawable.qjts_01, "收藏成功");
			} else {
				storeupState = "1";
				detailView.setFavorite(false);
				MainApplication.showToast(R.drawable.qjts_01, "取消收藏");
			}
		} else {

			startActivity(new Intent(this, UserLoginActivity.class));
			MainApplication.showToast(R.drawable.qjts_03, "登录后收藏内容可直接同步到账号中哦");
		}

	}
	
	
	/**
	 * Prompts only on a real mobile connection with the reminder on; the dialog listeners decide
	 * whether to play. Unlike the other checks, canUse3G is not consulted here.
	 */
	final void checkMobileDataThenPlay(GsonResponseObject.movieDetailResp resp) {
		String netType = NetworkUtils.getNetworkType(MainApplication.getAppContext());
		AppConfigManager cfgManager = AppConfigManager.getInstance();
		cfgManager.refresh();
		
		if(!"wifi".equals(netType) && !"unknown".equals(netType) && !"disconnect".equals(netType)
				&& cfgManager.isMobileDataRemindOn()){
			DialogUtils.showConfirmDialog(this, true, " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", new DashangDialogPlaceholder(this), new PayDialogCancelListener(this, resp));
		}else{
			playMovie(resp);
		}
	}
	
	/**
	 * Same network test as checkMobileDataThenPlay, but canUse3G skips the prompt; without a
	 * prompt it restarts the player with the video.
	 */
	private void playWithDataConfirm(Video video) {
		String netType = NetworkUtils.getNetworkType(MainApplication.getAppContext());
		AppConfigManager cfgManager = AppConfigManager.getInstance();
		cfgManager.refresh();
		
		if(!"wifi".equals(netType) && !"unknown".equals(netType) && !"disconnect".equals(netType)
				&& !canUse3G&&cfgManager.isMobileDataRemindOn()){
			DialogUtils.showConfirmDialog(this, true, " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", new VideoPayDialogConfirmListener(this, video), new VideoPayDialogCancelListener(this, video));
		}else{
			smpv.reStartPlay(video);
		}
	}

	/**
	 * Builds the play URL, resume point and free-preview limit from the play history, then starts
	 * or restarts the player.
	 */
	final void playMovie(GsonResponseObject.movieDetailResp resp) {
		if (resp != null) {
			
			StatisticsUtils.onEvent(this, "moviedetail_play", mediaId);
			
			PlayHistory playHis = PlayHistoryManager.getInstance().getHistory(resp.src_path);
			if (playHis == null) {
				playHis = HistoryFactory.createHistory(resp, 2, null, 0.0);
			}

			// Payment is needed only when both pay fields exist, the movie is paid, and neither
			// the server nor PayPropertyUtil records it as bought.
			playHis.setNeed_pay((resp.pay_all_property != null && resp.pay_all_discount != null)
					&&(!("0".equals(resp.if_pay)) && !"1".equals(resp.user_is_pay) && !PayPropertyUtil.getInstance().isPaid(mediaId)) ? true : false);
			
			GsonRequestObject.BaseReq baseReq = new GsonRequestObject.BaseReq();
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseReq);
			if (jsonString != null) {
				// Removes the braces so the base request fields join the inline requestapp object.
				jsonString = jsonString.replace("{", "");
				jsonString = jsonString.replace("}", "");
			}
			String ifPay = "0";
			// A free movie always sends "0"; a paid movie sends "0" while payment is still needed
			// and "1" once it is bought.
			if (!("0".equals(resp.if_pay))) {
				boolean isPaid = playHis.getNeed_pay();
				ifPay = (isPaid ? "0" :"1");
			}
			
			// For media id 123 this gives serverUrl plus
			// /rw/media/movieplay.html?requestapp={"media_id":123,"movie_type":1,"if_pay":0,...}&123.smo.
			String videoUrl = AppConstants.serverUrl + "/rw/media/movieplay.html?requestapp={\"media_id\":" + playHis.getMedia_id() + ",\"movie_type\":1,\"if_pay\":" + ifPay + "," + jsonString + "}" + "&" + playHis.getMedia_id() + ".smo";
			LogUtil.log("==yt==", "videoUrl" + videoUrl);
			
			long playedTime = 0;
			long totalTime = 0;
			
			if (playHis != null) {
				String percent = playHis.getPercent();
				// Empty, "0" or non-numeric history values count as zero, so no saved position and
				// no known duration.
				if (TextUtils.isEmpty(percent) || "0".equals(percent) || !StringUtils.isNumber(percent)) {
					percent = "0";
				} else {
					playedTime = Long.parseLong(percent);
				}
				
				String totaltime = playHis.getTotaltime();
				if (TextUtils.isEmpty(totaltime) || "0".equals(totaltime) || !StringUtils.isNumber(totaltime)) {
					totaltime = "0";
				} else {
					totalTime = Long.parseLong(totaltime);
				}
			}
			
			// A finished movie or a false continuePlay restarts at zero; otherwise it rewinds 5 s,
			// for example 125000 ms to 120000 ms. At 5000 ms or less it is left as is.
			if (!continuePlay || (playHis.getIs_over() != null && playHis.getIs_over())) {
				playedTime = 0;
			} else {
				if (playedTime > 5L * 1000l) {
					playedTime -= 5000L;
				}
			}
			
			Video video = new Video();
			video.setPlayAddress(videoUrl);
			video.setPlayedTime(playedTime);
			video.setTotalTime(totalTime);
			video.setTitle(resp.name);
			video.setPay(true);
			
			if (playHis.getNeed_pay() != null && playHis.getNeed_pay() == true) {
				video.setPay(false);
				if (resp.pay_all_property != null) {
					long freeTime;
					try {
						// An unparsable free_minute falls back to 10 minutes. Six minutes give
						// 360000 ms, and a later saved position is clamped to that limit.
						freeTime = Long.parseLong(resp.pay_all_property.free_minute);
					} catch (Exception e) {
						e.printStackTrace();
						freeTime = 10L;
					}
					video.setFreeTime(freeTime * 60L * 1000L);
					if (playedTime > freeTime * 60L * 1000L) {
						video.setPlayedTime(freeTime * 60L * 1000L);
					}
				}
			}
			
			smpv.applyMovieDetail(resp);
			smpv.setPlayerListener(this);
			
			// The first movie starts the player directly; later ones may prompt for mobile data
			// first.
			if (!playerStarted) {
				smpv.startPlay(video);
				playerStarted = true;
			} else {
				playWithDataConfirm(video);
			}
			
			errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onError(int code, String message) {
		Log.d("xpg", "[xpg] code = " + code);
		return false;
	}

	@Override
	public void notifyADPlay(int state, int adType, final String adUrl) {
		switch (state) {
		// Only the ad start state is counted.
		case 0: // ad started
			LogUtil.log("==yt==", "notifyADPlay AD_STATUS_START status:" + state
					+ ", type:" + adType + ", url:" + adUrl);
			StatisticsUtils.onEvent(this, "movieplay_ad_video", adUrl);
			break;
		}
	}

	@Override
	public void notifyADAction(int actionType, int adType, String adUrl,
			String adLinkUrl) {
		switch (actionType) {
		// Only the open action is counted as an ad click.
		case 0: // ad opened
			LogUtil.log("==yt==", "notifyADAction ACTION_STATUS_OPEN status:"
					+ actionType + ", type:" + adType + ", url:" + adUrl
					+ ", action:" + adLinkUrl);
			StatisticsUtils.onEvent(this, "ad", adUrl, "44");
			break;
		}
	}

	@Override
	public void freeDidPlayed() {
		// Called when the free preview has been played; resumes the pay tips.
		smpv.resumePayTips();
	}

	@Override
	public void notifyPlayer(int state) {
		
		// The big pay tip shows on the first playing state only, until onRecommendClick resets
		// firstPlay.
		if (state == 0 && firstPlay) {
			smpv.showBigPayTip();
			firstPlay = false;
		}
		
		PlayHistory playHis = PlayHistoryManager.getInstance().getHistory(movieDetail.src_path);// 获取历史记录
		if (playHis == null) {
			playHis = HistoryFactory.createHistory(movieDetail, 2, null, 0.0); // 获取历史对象
		}
		AppLogger2.log("notifyPlayer status : " + state);
		
		String mediaId = playHis.getMedia_id();
		
		switch (state) {
		case 0: // playing
			LogUtil.log("==yt==", "notifyPlayer PLAYER_STATUS_PLAYING status:" + state);

			StatisticsUtils.onEventBegin(this, "movieplay_play");
			
			isPlaying = true;
			break;
		// Pause and buffering save progress only after playback has begun; isPlaying stays true,
		// so each later pause saves too.
		case 1: // paused or buffering
		case 4:
			if (isPlaying) {
				LogUtil.log("==yt==", "notifyPlayer PLAYER_STATUS_PAUSE BUFFER_BEGIN status:" + state);

				StatisticsUtils.onEventEnd(this, "movieplay_play", mediaId, "1");

				if (playHis != null&& smpv!=null) {
					playHis.setPercent(smpv.getCurrTime() + "");
					playHis.setTotaltime(smpv.getDurationTime() + "");
					playHis.setTs(System.currentTimeMillis());
					playHis.setIs_over(false);
					PlayHistoryManager.getInstance().saveHistory(playHis);
					LogUtil.log("==yt==", "pause  " + new Gson().toJson(playHis));
				}
			}
			break;
		// Saves with is_over true, so the next playMovie starts from zero.
		case 3: // finished
			LogUtil.log("==yt==", "notifyPlayer PLAYER_STATUS_FINISH status:" + state);

			StatisticsUtils.onEventEnd(this, "movieplay_play", mediaId, "1");
			
			if (playHis != null&&smpv!=null) {
				playHis.setPercent(smpv.getCurrTime() + "");
				playHis.setTotaltime(smpv.getDurationTime() + "");
				playHis.setTs(System.currentTimeMillis());
				playHis.setIs_over(true);
				PlayHistoryManager.getInstance().saveHistory(playHis);
				LogUtil.log("==yt==", "finish  " + new Gson().toJson(playHis));
			}
			break;
		}
	}

	@Override
	public void notifyClickPause() {
		LogUtil.log("==yt==", "notifyPlayer notifyClickPause");
		StatisticsUtils.onEvent(this, "movieplay_pause");
	}
	
	@Override
	public boolean notifyClickPauseOrPlay(int state) {
		// States 0 and 2 check the network; returns true only when the mobile-data prompt is
		// shown.
		if (state == 0 || state == 2){
			String netType = NetworkUtils.getNetworkType(MainApplication.getAppContext());
			AppConfigManager cfgManager = AppConfigManager.getInstance();
			cfgManager.refresh();
			
			if(!"wifi".equals(netType) && !"unknown".equals(netType) && !"disconnect".equals(netType)
					&& !canUse3G&&cfgManager.isMobileDataRemindOn()){
				DialogUtils.showConfirmDialog(this, true, " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", null, new PauseDialogCancelListener(this));
				return true;
			}
		}
			
		return false;
	}
	
	@Override
	public void notifyErrorEvent() {
		// Reports at most one failure per 500 ms; label3 is "1002" with a connection and "1001"
		// without.
		if (System.currentTimeMillis() - lastErrorTime > 500) {
			lastErrorTime = System.currentTimeMillis();
			
			String mediaId = movieDetail.media_id;
			if (!TextUtils.isEmpty(mediaId)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("label2", "2");
				map.put("label", mediaId);
				ConnectionDetector conDitetetor = ConnectionDetector.getConnectionDetector(getApplication());
				if(conDitetetor.isConnectingToInternet())//有网络
				{
					map.put("label3", "1002");
				}else{//无网络
					map.put("label3", "1001");
				}
				LogUtil.log("==yt==", "notifyErrorEvent(String failreason) : " + map.get("label3"));
				StatisticsUtils.onEvent(this, "movieplay_fail", map);
			}
		}
	}

	/*
	 * 保存播放心跳信息，并更新历史列表
	 */
	private void saveProgressOnStop() {
		// Saves only when this screen saw playback start and the player still reports playing.
		if (isPlaying && smpv != null && smpv.isPlaying()) {
			
			
			PlayHistory playHis = PlayHistoryManager.getInstance().getHistory(movieDetail.src_path);// 获取历史记录
			if (playHis == null) {
				playHis = HistoryFactory.createHistory(movieDetail, 2, null, 0.0); // 获取历史对象
			}
			
			StatisticsUtils.onEventEnd(this, "movieplay_play", playHis.getMedia_id(), "1");
			
			if (playHis != null&& smpv!=null) {
				playHis.setPercent(smpv.getCurrTime() + "");
				playHis.setTotaltime(smpv.getDurationTime() + "");
				playHis.setTs(System.currentTimeMillis());
				playHis.setIs_over(false);
				PlayHistoryManager.getInstance().saveHistory(playHis);
				LogUtil.log("==yt==", "doOnStop  " + new Gson().toJson(playHis));
			}
		}
		
	}
	
	@Override
	public boolean isNeedPause() {
		boolean needPause;
		
		String netType = NetworkUtils.getNetworkType(MainApplication.getAppContext());
		AppConfigManager cfgManager = AppConfigManager.getInstance();
		cfgManager.refresh();
		
		if(!"wifi".equals(netType) && !"unknown".equals(netType) && !"disconnect".equals(netType)
				&& !canUse3G&&cfgManager.isMobileDataRemindOn()){
			DialogUtils.showConfirmDialog(this, true, " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", null, new NeedPauseDialogListener(this));
			needPause = true;
		}else{
			needPause = false;
		}
		
		return needPause;
	}
	
	/**
	 * Debounced to one event per second. Mobile data with the reminder on and the app in front
	 * marks the player for a pause and prompts; a wifi change clears canUse3G, so the next switch
	 * to mobile data asks again.
	 */
	public void onEventMainThread(NetworkChangedEvent event) {
		if(System.currentTimeMillis() - lastNetworkTime < 1000) {
			return;
		}
		lastNetworkTime = System.currentTimeMillis();
		
		NetworkUtils.getNetworkType(MainApplication.getAppContext());
		AppConfigManager cfgManager = AppConfigManager.getInstance();
		cfgManager.refresh();
		LogUtil.log("==yt==", "onEventMainThread(NetworkEvent event) : "+event);
		if(NetworkChangedEvent.NET_MOBILE_DATA == event && 
				!canUse3G && cfgManager.isMobileDataRemindOn() && this.isAppOnTop(this)){
			LogUtil.log("==yt==", "onEventMainThread(NetworkEvent event) 3g: isCanUse3G="+canUse3G);
			smpv.setNeedPause();
			DialogUtils.showConfirmDialog(this, true, " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", null, new NetworkDialogListener(this));

		}else if(NetworkChangedEvent.NET_RAILWIFI == event || NetworkChangedEvent.NET_WIFI == event){
			LogUtil.log("==yt==", "onEventMainThread(NetworkEvent event) wifi: isCanUse3G="+canUse3G);
			canUse3G = false;
		}
	}

}
