/*
 * Hosts a WebView screen that loads an H5 page from an Intent URL, shares it, and lets page
 * JavaScript open native screens, downloads and login. onCreate reads the Intent extras and builds
 * netUrl by adding userid and onrail query values. onResume sets identity cookies and loads that
 * URL the first time, optionally with login headers, and on later resumes reloads it when the
 * login state has changed. Back navigation skips history entries that repeat the last URL. The
 * @JavascriptInterface methods, exposed to the page as "android", open activities, queue downloads
 * or prompt for login.
 */
package com.zalsalin.railwifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.zalsalin.gamecenter.app.active.lottery.ActiveLotteryActivity;
import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialBoutiqueActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialDetailActivity;
import com.zalsalin.gamecenter.model.download.manager.GameDownloadManager;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareChannel;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AppLauncher;
import com.zalsalin.railwifi.utils.DeviceUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.view.BaseChromeClient;
import com.zalsalin.railwifi.view.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommHtmlActivity extends TitleRootActivity {

	/**
	 * Intent extra keys read in onCreate and set by jumpToContent when it opens another instance
	 * of this screen.
	 */
	public static final String KEY_URL = "key_url";
	public static final String KEY_HIDE_TITLE = "key_hide_title";
	public static final String KEY_HIDE_SHARE = "key_hide_share";
	public static final String KEY_FROM_MODULE = "key_from_module";
	public static final String KEY_ID = "key_id";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_RIGHT_SHARE = "key_share";
	public static final String KEY_NEED_LOGIN = "key_need_login";
	public static final String KEY_TITLE_COLOR = "key_title_color";
	public static final String KEY_SHARE_TITLE_SECOND = "key__share_title_second";
	/** 分享标题 */
	public static final String KEY_SHARE_TITLE_MOVIE_TITLE = "key_share_title";
	public static final String KEY_SHARE_IMAGEURL = "key_url_shareimg";

	/**
	 * Share channel code from KEY_RIGHT_SHARE; used as a share-title fallback and appended to the
	 * share statistics string.
	 */
	int shareType = 0;
	/**
	 * Page address; onCreate adds the userid and onrail query values, and reloadNet and onResume
	 * load it.
	 */
	String netUrl = "";
	String objectId = "";

	VideoEnabledWebView wbContext;

	/**
	 * Cleared by reloadNet before each reload attempt.
	 */
	boolean isLoadError = false;

	/**
	 * Module index from KEY_FROM_MODULE; jumpToContent passes 3 for movie_h5 pages.
	 */
	private int fromIndex = 0;

	/**
	 * Title passed in KEY_TITLE; used for the title bar and as the second share-title fallback.
	 */
	String riaTitle = null;

	HashMap<String, String> titleMap = new HashMap<String, String>();

	/**
	 * When true, the first load in onResume sends the user's token, nickname and head image as
	 * HTTP headers.
	 */
	private boolean isNeedLogin = false;
	/**
	 * Login state seen at the last check; onResume reloads the page when the current state
	 * differs.
	 */
	private int lastLoginState = 0;
	
	private String share_title_second = "";
	private String share_img_url = "";
	/**
	 * Created before initView so that finish(), which posts to it, works even when initView fails.
	 */
	Handler postHandler = null;
	int loadNetWebCount = 0;
	boolean hasDownListener = true;
	long lastMarketRequestTime = 0L;

	/**
	 * Title from KEY_SHARE_TITLE_MOVIE_TITLE; when set, onClick shares with it as the title and
	 * puts the title-bar text in its place.
	 */
	private String key_share_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("xx","onCreate");

		// Must exist before initView, because a failed initView calls finish(), which posts
		// through this handler.
		postHandler = new Handler();
		// Any exception while setting up the WebView closes the screen instead of leaving it
		// half-built.
		try {
			initView();
		} catch (Exception e) {
			finish();
			return;
		}

		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xFFeeeeee);
		
		setRightButtonBackground(R.drawable.drawable_joke_share);

		// The share button starts hidden and is shown below only when no rail SSID is connected,
		// unless KEY_HIDE_SHARE hides it again.
		hideRightButton();

		lastLoginState = UserManager.getInstance().getLoginState();

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getBooleanExtra(KEY_HIDE_TITLE, false)) {
				hideTitlebar();
			}
			riaTitle = intent.getStringExtra(KEY_TITLE);
			// Falls back to a fixed title when no KEY_TITLE is given; an h5title value in the URL
			// overrides both below.
			setTitleText(StringUtils.isEmpty(riaTitle) ? "箩筐" : riaTitle);
			netUrl = intent.getStringExtra(KEY_URL);
			AppLogger2.d("CommHtmlActivity", "netUrl=" + netUrl);
			fromIndex = intent.getIntExtra(KEY_FROM_MODULE, 0);
			if (netUrl == null)
				netUrl = "";
			String objectId = intent.getStringExtra(KEY_ID);
			if (!TextUtils.isEmpty(objectId)) {
				this.objectId = objectId;
			}

			// Reads h5title from the URL before userid and onrail are appended.
			String type = getHtml5Title(netUrl);
			if (!StringUtils.isEmpty(type)) {
				setTitleText(type);
			}

			if (netUrl.indexOf("?") > -1) {
				netUrl += "&userid=" + StringUtils.nullToEmpty(Requester.getUserid()) + "&onrail=" + (WifiConnectReceiver.hasConnectedSsid() ? "1" : "0");
			} else {
				netUrl += "?userid=" + StringUtils.nullToEmpty(Requester.getUserid()) + "&onrail=" + (WifiConnectReceiver.hasConnectedSsid() ? "1" : "0");
			}

			// The rink list page also gets client=true; "&" is safe here because a query was
			// always added above.
			if (netUrl.indexOf("kgnote/rinklist.html") > -1) {
				netUrl += "&client=true";
			}

			if (Build.VERSION.SDK_INT >= 11) {
			}
			shareType = intent.getIntExtra(KEY_RIGHT_SHARE, 0);

			// Sharing is offered off the rail network; onEventMainThread keeps this in step when
			// the network changes.
			if (!WifiConnectReceiver.hasConnectedSsid()) {
				showRightButton();
			}
			if (intent.getBooleanExtra(KEY_HIDE_SHARE, false)) {
				hideRightButton();
			}
			isNeedLogin = intent.getBooleanExtra(KEY_NEED_LOGIN, false);

			// Zero means no colour was passed, so the grey bar set above stays.
			int tColor = intent.getIntExtra(KEY_TITLE_COLOR, 0);
			if (tColor != 0) {
				setTitleBarColor(tColor);
			}
			Log.d("=CCC=", "netUrl = " + netUrl);
			share_img_url = intent.getStringExtra(KEY_SHARE_IMAGEURL);
			share_title_second =intent.getStringExtra(KEY_SHARE_TITLE_SECOND);
			key_share_title = intent.getStringExtra(KEY_SHARE_TITLE_MOVIE_TITLE);
		}
	}

	/**
	 * Sets up the WebView: JavaScript, zoom, wide viewport and DOM, database and geolocation
	 * storage are on, and this activity is exposed to scripts as "android". The user agent gets "
	 * appname/luokuangh5" appended so pages can recognise the app, and a chrome client with
	 * separate non-video and video layouts handles fullscreen playback. Touch, download and
	 * page-load events go to listener objects that take this activity.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {

		wbContext = (VideoEnabledWebView) findViewById(R.id.wv_context);
		WebSettings webSettings = wbContext.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
		webSettings.setGeolocationEnabled(true);// 开启 Geolocation 权限
		wbContext.addJavascriptInterface(this, "android");
		String set = wbContext.getSettings().getUserAgentString() + " appname/luokuangh5";
		webSettings.setUserAgentString(set);

		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		webChromeClient = new VideoChromeClient(this, nonVideoLayout, videoLayout, loadingView, wbContext);

		webChromeClient.setFullscreenCallback(new FullscreenCallback(this));

		
		wbContext.setWebChromeClient(webChromeClient);
		wbContext.setOnTouchListener(new WebTouchListener(this));
		wbContext.setDownloadListener(new WebDownloadListener(this));

		wbContext.setWebViewClient(new WebViewClientImpl(this));

	}
	
	private BaseChromeClient webChromeClient;
	
	/**
	 * Scrolls the page back to the top before the parent handles the double click.
	 */
	@Override
	public void onDoubleClick() {
		wbContext.scrollTo(0, 0);
		super.onDoubleClick();
	}
	
	/**
	 * Fields taken from a specially formatted H5 link by getHtml5Data.
	 */
	class Html5Data {
		public String objectId;
		public String objectTitle;
		public String packageName;
		public String url;
		public String type;
	}

	/**
	 * 解析特定格式的H5链接中的数据
	 */
	final Html5Data getHtml5Data(String url) {
		Html5Data data = null;
		if (url != null) {
			String[] arr = url.split("&");
			Html5Data dataTemp = new Html5Data();
			for (String str : arr) {
				if (str.contains("object_id=")) {
					dataTemp.objectId = str.substring(str.indexOf("object_id=") + "object_id=".length());
				} else if (str.contains("object_title=")) {
					dataTemp.objectTitle = str.substring(str.indexOf("object_title=") + "object_title=".length());
				} else if (str.contains("type=")) {
					dataTemp.type = str.substring(str.indexOf("type") + "type=".length());
				} else if (str.contains("package=")) {
					dataTemp.packageName = str.substring(str.indexOf("package") + "package=".length());
				} else if (str.contains("url=")) {
					dataTemp.url = str.substring(str.indexOf("url=") + "url=".length());
				}

			}
			if (!TextUtils.isEmpty(dataTemp.type)) {
				if (dataTemp.type.equals("appstart")) {
					try {
						dataTemp.objectTitle = URLDecoder.decode(dataTemp.objectTitle, "utf-8");
						dataTemp.objectTitle = URLDecoder.decode(dataTemp.objectTitle, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					data = dataTemp;
				} else if (dataTemp.type.equals("login") || dataTemp.type.equals("register")) {
					data = dataTemp;
				} else if (!StringUtils.isEmpty(dataTemp.type) && !StringUtils.isEmpty(dataTemp.objectId)) {
					data = dataTemp;
				}
			}
		}
		return data;
	}

	/**
	 * Returns the raw text after the first "h5title=" in any "&"-separated piece, without
	 * URL-decoding, or null. Example: "a.html?h5title=News" is one piece and yields "News".
	 */
	final String getHtml5Title(String url) {
		String type = null;
		if (url != null) {
			String[] arr = url.split("&");
			for (String str : arr) {
				if (str.contains("h5title=")) {
					type = str.substring(str.indexOf("h5title=") + "h5title=".length());
					break;
				}

			}
		}
		return type;
	}

	/**
	 * Same scan as getHtml5Title for "type="; any piece containing that substring matches, so
	 * "content_type=x" yields "x".
	 */
	final String getHtml5Type(String url) {
		String type = null;
		if (url != null) {
			String[] arr = url.split("&");
			for (String str : arr) {
				if (str.contains("type=")) {
					type = str.substring(str.indexOf("type=") + "type=".length());
					break;
				}

			}
		}
		return type;
	}

	/**
	 * Reapplies cookies before loading so the retried request carries the current login state; no
	 * login headers are sent here.
	 */
	@Override
	protected void reloadNet() {
		isLoadError = false;
		setUserCookies(netUrl);
		wbContext.loadUrl(netUrl);
		super.reloadNet();
	}

	@Override
	protected void onResume() {

		// Cookies are refreshed on every resume so a login change made on another screen reaches
		// the page.
		setUserCookies(netUrl);
		if (wbContext != null) {

			String crtUrl = wbContext.getUrl();
			LogUtil.d("CommHtmlActivity", "crtUrl value is :" + crtUrl);

			// An empty URL means nothing has loaded yet, which is the first resume after onCreate.
			if (TextUtils.isEmpty(crtUrl)) {
				if (isNeedLogin) {
					// Extra HTTP headers for the first request; nickname and head path are
					// URL-encoded so non-ASCII text fits in a header.
					HashMap<String, String> hh = new HashMap<String, String>();
					Passenger user = Requester.getUserInfo();
					if (user != null) {
						try {
							hh.put("token", user.getToken());
							String nickname = user.getNick_name();
							if (!StringUtils.isEmpty(nickname)) {
								hh.put("nickname", URLEncoder.encode(nickname));
							}
							String headurl = user.getHead_path();
							if (!StringUtils.isEmpty(headurl)) {
								hh.put("head_url", URLEncoder.encode(headurl));
							}
						} catch (Exception e) {
						}
					}

					wbContext.loadUrl(netUrl, hh);
					LogUtil.d("=CCC=", "isNeedLogin");
				} else {
					wbContext.loadUrl(netUrl);
				}
			} else {
				// On later resumes the page is reloaded only when the login state has changed
				// since the last check.
				int loginState = UserManager.getInstance().getLoginState();
				if (lastLoginState != loginState) {
					wbContext.reload();
					lastLoginState = loginState;
				}
			}

		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// clearCache(true) also removes disk cache files before the WebView is released.
		if (wbContext != null) {
			wbContext.clearCache(true);
			wbContext.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			// Posts a FinishRunnable to run 150 ms later, before the normal finish.
			postHandler.postDelayed(new FinishRunnable(this), 150);
		} catch (StackOverflowError e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Share builds its values from the current page: the title-bar text and the share-type name
	 * are used unless key_share_title replaces them, and pages past the first share with no image
	 * and a fixed title. Left back goes through goBack and returns without calling the parent;
	 * close finishes and then falls through to the parent handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:
			if (isFastDoubleClick()) {
				return;
			}
			Log.i("xx"," wbContext.getUrl():"+wbContext.getUrl());
			Log.i("xx"," netUrl:"+netUrl);
			String titleStr = getTitleText();
			String url = wbContext.getUrl();
			String img = share_img_url;
			String sharetitle = getShareType(shareType);
			if(!TextUtils.isEmpty(key_share_title)){
				titleStr = key_share_title;
				sharetitle = getTitleText();
			}
			if(!isTheFirstPage()){
				img = "";
				sharetitle = "箩筐推荐";
			}
			ShareUtils.share(this, sharetitle, titleStr, url,
					img, 0, "H5_share",
					netUrl + "&" + shareType, true);
			break;
		case R.id.btn_title_left:
			goBack();
			return;
		case R.id.btn_title_close:
			finish();
		}
		super.onClick(v);
	}

	/**
	 * Returns true when there is no back history or when every entry in the copied history has the
	 * same URL as the last entry. Example: [A, A] gives true; [A, B, B] reaches A, which differs,
	 * so it gives false.
	 */
	private boolean isTheFirstPage() {
		boolean boo = true;
		if(wbContext.canGoBack()){
			WebBackForwardList mWebBackForwardList = wbContext.copyBackForwardList();
			String lastpageurl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getSize() - 1).getUrl();
			int j = -1; // 要判断的page与lasturl相同的页数
			for (int i = mWebBackForwardList.getSize() - 1, k = -1; i > -1; i--, k--) {
				String pageurl = mWebBackForwardList.getItemAtIndex(i).getUrl();
				if (pageurl.equals(lastpageurl)) {
					j = k;
				}else{
					boo = false;
					break;
				}
			}
		}
		return boo;
	}

	/**
	 * Keeps the share button visible off the rail network and hidden on it, matching the check in
	 * onCreate.
	 */
	public void onEventMainThread(NetworkEvent event) {
		switch (event) {
		case NET_OTHERS://非WIFI
			showRightButton();
			break;
		case NET_RAILWIFI://WIFI
			hideRightButton();
			break;
		}
	}

	/**
	 * Share title priority: KEY_SHARE_TITLE_SECOND, then KEY_TITLE, then the channel name for the
	 * share code.
	 */
	private String getShareType(int shareType) {
		String typeName = "";
		
		if(!TextUtils.isEmpty(share_title_second)){
			typeName = share_title_second;
		}else if(!TextUtils.isEmpty(riaTitle)){
			typeName = riaTitle;
		}else{
			typeName = ShareChannel.getName(shareType);
		}
		
		return typeName;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void goBack() {
		// 页面后退，跳过与当前页相同的历史记录
		if (wbContext.canGoBack()) {
			WebBackForwardList mWebBackForwardList = wbContext.copyBackForwardList();
			String lastpageurl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getSize() - 1).getUrl();

			int j = -1; // 要判断的page与lasturl相同的页数
			for (int i = mWebBackForwardList.getSize() - 1, k = -1; i > -1; i--, k--) {
				String pageurl = mWebBackForwardList.getItemAtIndex(i).getUrl();
				if (pageurl.equals(lastpageurl)) {
					j = k;
				} else {
					break;
				}
			}

			if (wbContext.canGoBackOrForward(j)) {
				wbContext.goBackOrForward(j);
			} else {
				super.onBackPressed();
			}

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Does not call the parent, so no instance state is saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_weibo;
	}

	/**
	 * 在调用loadurl之前调用此方法
	 * 
	 * @param url
	 *            需要设置cookie的页面的url
	 */
	public void setUserCookies(String url) {
		CookieSyncManager manager = CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		String oldCookieStr = cm.getCookie(url);
		LogUtil.d("oldCookieStr", "oldCookieStr is :" + oldCookieStr);

		List<String> cookieStrList = new ArrayList<String>();
		int userState = UserManager.getInstance().getLoginState();
		String loginFlag = "is_login=";
		if (userState == 1) {
			cookieStrList.add("user_cookie=" + Requester.getUserid());
			cookieStrList.add(loginFlag + "1");
		} else {
			cookieStrList.add("user_cookie=" + Info.getDevId(this));
			cookieStrList.add(loginFlag + "0");
		}
		cookieStrList.add("devid=" + Info.getDevId(this));
		cookieStrList.add("appname/luokuangh5");
		String cookieStr = makeCookies(cookieStrList);
		if (TextUtils.isEmpty(cookieStr)) {
			for (int i = 0; i < cookieStrList.size(); i++) {
				cm.setCookie(url, cookieStrList.get(i));
			}
			manager.sync();
		} else if (!cookieStr.equals(oldCookieStr)) {
			for (int i = 0; i < cookieStrList.size(); i++) {
				cm.setCookie(url, cookieStrList.get(i));
			}
			manager.sync();
		}
		String newCookieStr = cm.getCookie(url);
		LogUtil.d("newCookieStr", "newCookieStr is :" + newCookieStr);
	}

	/**
	 * Joins the entries with a ";" after each one, including the last; returns null for a null
	 * list and an empty string for an empty one.
	 */
	private String makeCookies(List<String> cookies) {
		if (cookies == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cookies.size(); i++) {
			sb.append(cookies.get(i));
			sb.append(";");
		}

		return sb.toString();
	}

	/*
	 * 删除Cookie
	 */
	@SuppressWarnings("unused")
	private List<String> deleteCookieKey(String cookie, String[] removeKeys) {

		List<String> leaveCookieList = new ArrayList<String>();
		if (cookie == null || cookie.isEmpty()) {
			return leaveCookieList;
		}
		String[] cookies = cookie.split(";");
		if (cookies == null) {
			return leaveCookieList;
		}
		for (String each : cookies) {
			if (TextUtils.isEmpty(each)) {
				continue;
			}

			String eachCookie = each.replace(" ", "");
			boolean leaveFlag = true;
			for (String keys : removeKeys) {
				if (!TextUtils.isEmpty(keys) && eachCookie.startsWith(keys)) {
					leaveFlag = false;
					break;
				}
			}

			if (leaveFlag) {
				leaveCookieList.add(eachCookie);
			}
		}

		return leaveCookieList;
	}

	// /--------------------- 文件选择器-----------------
	static final int OPEN_FILE_CHOOSER_ACTIVITY = 2;
	ValueCallback<Uri> mUploadMessage;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the file-chooser request code is handled, and only while a chooser callback is
		// waiting.
		if (requestCode != OPEN_FILE_CHOOSER_ACTIVITY || mUploadMessage == null)
			return;
		// A cancelled pick or missing data delivers null, so the page's file input is still
		// answered.
		Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

		mUploadMessage.onReceiveValue(result);
		// Cleared so a later result cannot be delivered to the same callback twice.
		mUploadMessage = null;
		
	}
	
	/**
	 * 供JS调用，在UI线程中设置页面标题
	 */
	@JavascriptInterface
	public void setViewTitle(final String name) {
		if (!TextUtils.isEmpty(name) && wbContext != null) {
			CommHtmlActivity.this.runOnUiThread(new TitleRunnable(this, name));
		}

	}
	
	@JavascriptInterface
	public void downLoadApk(String sourceUrl, String object_id, String anme, String imgpath, String source_id, int inttype, String bytes,String version,String lib_name,String bjx_time,String order_id){
		DownloadType type = DownloadType.APP;
		switch (inttype) {
		case 3:
			type = DownloadType.BOOK;
			break;
		case 4:
			type = DownloadType.APP;
			break;
		case 6:
			type = DownloadType.APP_GAME;
			break;
		}
		try {
			AppLauncher.launch(this, lib_name);
		} catch (Exception e) {
			DownloadManager.getInstance().addTask(sourceUrl, object_id, anme, imgpath, source_id, type, bytes,version,lib_name,bjx_time,order_id);
		}
	}
	
	@JavascriptInterface
	public void downloadInterface(final String source_url, String object_id, final String name, final String img_path, final String channel,
			final String category, String source_id, final String lib_name, String type, String bytes){
		int  typeCode= 13;
		
		if(String.valueOf(typeCode).equals(type) ){
			try {
				
				AppLauncher.launch(this, lib_name);
				
			} catch (Exception e) {
				GameInfo data = new  GameInfo();
				data.object_id = object_id;
				data.source_url = source_url;
				data.source_id = source_id;
				data.name = name;
				data.bytes = bytes;
				data.lib_name = lib_name;
				data.type = typeCode;
				data.img_path = img_path;
				GameDownloadManager.getInstance().addGame(data);
				GameDownloadManager.getInstance().startDownload(data);
				MainApplication.showToast(R.drawable.qjts_01, getResources().getString(R.string.game_center_download_game_start));
			}
		}
	}
	@JavascriptInterface
	public String getMacAddress(){
		return DeviceUtils.getMacAddress();
	}
	
	@JavascriptInterface
	public void jumpToContent(String content_type,String name, String objectId, String url, String variety_type){
		AppLogger2.i("CommHtmlActivity", "content_type11="+content_type);
		if(TextUtils.isEmpty(content_type)){
			return;
		}
		if(content_type.equals("gift")){
			AppLogger2.i("CommHtmlActivity", "content_type="+content_type);
			Passenger user = Requester.getUserInfo();
			StatisticsUtils.recordEvent(MainApplication.getInstance().getApplicationContext(), "pc", "22");
			if(user != null && UserManager.getInstance().getUserType(user) == 1){
				Intent intent = new Intent();
				intent.putExtra("uid", user.getUser_id());
				intent.putExtra("gift", "gift");
				intent.setClass(this, MyGoodsActivity.class);
				startActivity(intent);
			} else {
				MainApplication.showTip(this, R.drawable.qjts_02,"登录后才能查看我的礼品哦");
				startActivity(new Intent(this, UserLoginActivity.class));
			}
		}else if("original".equals(content_type)){
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.setClass(this, OriginalMediaListViewActivity.class);
			startActivity(intent);
		}else if("help".equals(content_type)){
			startActivity(new Intent(this,CallForHelpActivity.class));
		}else if(content_type.equals("movie_h5")){//建立的电影专辑h5页面
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				intent.setClass(this, CommHtmlActivity.class);
				intent.putExtra(CommHtmlActivity.KEY_ID, objectId);
				intent.putExtra(CommHtmlActivity.KEY_TITLE, name);
				intent.putExtra(CommHtmlActivity.KEY_FROM_MODULE, 3);
				intent.putExtra(CommHtmlActivity.KEY_RIGHT_SHARE, 2);
				intent.putExtra(CommHtmlActivity.KEY_URL, url);
				startActivity(intent);
			}
		}else if(content_type.equals("music_h5")){
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				intent.setClass(this, CommHtmlActivity.class);
				intent.putExtra(CommHtmlActivity.KEY_ID, objectId);
				intent.putExtra(CommHtmlActivity.KEY_TITLE, name);
				intent.putExtra(CommHtmlActivity.KEY_RIGHT_SHARE, 18);
				intent.putExtra(CommHtmlActivity.KEY_URL, url);
				startActivity(intent);
			}
		}else if(content_type.equals("joke_h5")){
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				intent.setClass(this, CommHtmlActivity.class);
				intent.putExtra(CommHtmlActivity.KEY_ID, objectId);
				intent.putExtra(CommHtmlActivity.KEY_TITLE, name);
				intent.putExtra(CommHtmlActivity.KEY_RIGHT_SHARE, 23);
				intent.putExtra(CommHtmlActivity.KEY_URL, url);
				intent.putExtra(CommHtmlActivity.KEY_TITLE_COLOR, getResources().getColor(R.color.joke_title_bar_bg_color));
				startActivity(intent);
			}
		}else if(content_type.equals("notice_h5")){//建立的公告h5页面
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				intent.setClass(this, CommHtmlActivity.class);
				intent.putExtra(CommHtmlActivity.KEY_ID, objectId);
				intent.putExtra(CommHtmlActivity.KEY_TITLE, name);
				intent.putExtra(CommHtmlActivity.KEY_RIGHT_SHARE, 9);
				intent.putExtra(CommHtmlActivity.KEY_URL, url);
				startActivity(intent);
			}
		}else if(!TextUtils.isEmpty(content_type) && !TextUtils.isEmpty(objectId)){
			Intent intent = new Intent();
			if(content_type.equals("alumb")){
				intent.setClass(this, AlbumDetailActivity.class);
			}else if(content_type.equals("joke")){
				intent.setClass(this, MusicHallDetailActivity.class);
			}else if(content_type.equals("movie")){
				intent.setClass(this, MovieDetailActivity.class);
			}else if(content_type.equals("game")){
				intent.setClass(this, GameCenterDetailActivity.class);
				intent.putExtra("INTENT_GAME_ID", objectId);
			}else if(content_type.equals("music")){
				// Music starts playback of a one-item list built from the id alone, without
				// opening a detail screen first.
				ArrayList<PlayBean> list = new ArrayList<PlayBean>();
				PlayBean temp = new PlayBean(objectId,"", "", "", "", 1, "");
				list.add(temp);
				ListenMusicActivity.startPlayback(this, list, temp);
				return;
			}else if(content_type.equals("news")){
				intent.setClass(this, NewsDetailActivity.class);
			}else if(content_type.equals("shop")){
				intent.setClass(this, OrderShoppingActivity.class);
			}else if(content_type.equals("travel")){
				intent.setClass(this, RailTravelDetailAcitivity.class);
			}else if(content_type.equals("movie_special")){
				intent.setClass(this,CollectionDetailActivity.class);
			}else if(content_type.equals("music_special")){
				intent.setClass(this,SongsAlbumDetailActivity.class);
			}else if(content_type.equals("book")){//电子书
				intent.setClass(this, BookDetailActivity.class);
			}else if(content_type.equals("show")){//综艺
				intent.setClass(this, VarietyDetailsActivity.class);
				// A variety show needs variety_type "audio" (0) or "video" (1); any other value
				// opens nothing.
				if("audio".equals(variety_type)){
					intent.putExtra("variety_type", 0);
				}else if("video".equals(variety_type)){
					intent.putExtra("variety_type", 1);
				}else{
					return;
				}
			}else if(content_type.equals("tv")){
				intent.setClass(this, TvDetailsActivity.class);
			}else if(content_type.equals("homemade_video")){
				intent.setClass(this, VideoSpecialActivity.class);
			}else if(content_type.equals("homemade_video_pic")){
				intent.setClass(this, AlbumDetailActivity.class);
				intent.putExtra("intent_page_type", 65);
			}else if(content_type.equals("template")){//模板
				intent.setClass(this, CustomChannelActivity.class);
				intent.putExtra("intent_template_id" , objectId);
				intent.putExtra(TitleRootActivity.TITLE_FROM_SERVER, name);
			}else{
				return;
			}
			intent.putExtra("mediaid", objectId);
			startActivity(intent);
		} else {
			if(TextUtils.isEmpty(content_type)){
				return;
			}
			Intent intent = new Intent();
			if(content_type.equals("movie_home")){
				intent.setClass(this, MovieHomeActivity.class);
			}else if(content_type.equals("music_home")){
				intent.setClass(this, ListenMusicActivity.class);
			}else if(content_type.equals("book_home")){//电子书
				intent.setClass(this, BookListActivity.class);
			}else if(content_type.equals("game_home")){
				// The game home is reached by posting an event and closing this screen instead of
				// starting an activity.
				de.greenrobot.event.EventBus.getDefault().post(MaskEvent.JUMP_GAME);
				finish();
				return;
			}else if(content_type.equals("city_home")){
				intent.setClass(this, CityIntroduceActivity.class);
			}else if(content_type.equals("show_home")){
				intent.setClass(this, VarietyMainActivity.class);
			}else if (content_type.equals("tv_home")){
				intent.setClass(this, TvMainListActivity.class);
			}else if(content_type.equals("joke_picture_home")){
				intent.setClass(this, PlayYouActivityList.class);
				intent.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 3);
			}else if(content_type.equals("joke_sound_home")){
				intent.setClass(this, PlayYouActivityList.class);
				intent.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2);
			}else if(content_type.equals("joke_video_home")){
				intent.setClass(this, PlayYouActivityList.class);
				intent.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 1);
			}else if(content_type.equals("activity")){
				intent.setClass(this, ActiveLotteryActivity.class);
			}else if(content_type.equals("game_album_list")){
				intent.setClass(this, GameSpecialActivity.class);
				intent.putExtra("name", name);
			}else if(content_type.equals("notice")){
				return;
			}else{
				return;
			}
			startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void jumpToContent(String content_type,String name, String objectId, String template_id){
		
		if(TextUtils.isEmpty(content_type) || TextUtils.isEmpty(objectId) || TextUtils.isEmpty(template_id)){
			return;
		}
		if(content_type.equals("game_album_detail")){//游戏专辑详情
			Intent intent = new Intent();
			if("4".equals(template_id)){
				intent.setClass(this, GameSpecialBoutiqueActivity.class);
				intent.putExtra("object_id", objectId);
				intent.putExtra("name", name);
			}else{
				intent.setClass(this, GameSpecialDetailActivity.class);
				intent.putExtra("object_id", objectId);
				intent.putExtra("template_id", template_id);
			}

			intent.putExtra("mediaid", objectId);
			startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void runLogin(String nickname){
		if(UserManager.getInstance().getLoginState()!=1){
			startActivity(new Intent(this, UserLoginActivity.class));
			MainApplication.showToast(R.drawable.qjts_01, nickname);
		}
	}
	
}
