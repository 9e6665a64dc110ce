/*
 * Runs the app's main screen: a five-slot bottom tab bar that swaps fragments, plus startup work
 * and the routing of push, deep-link and splash-screen intents to detail screens. onCreate works
 * in a fixed order: it registers receivers and looks up the device id, builds the tab bar (which
 * selects the home tab), starts a three-minute heartbeat, routes the incoming intent, then sends
 * key, channel and game-list requests. EventBus events drive the unread-message dot, the download
 * prompt, bottom-bar visibility and network-change handling. A successful launch through any of
 * the three overridden start methods posts JUMP_OTHERPAGE. Static fields such as instance,
 * equipmentId and the last back-press time are shared with other code, and
 * HomePageBannerFragment's static page fields carry a pending web page across a login round trip
 * to onActivityResult.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.app.active.lottery.ActiveLotteryActivity;
import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialBoutiqueActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialDetailActivity;
import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.remote.download.GameDownloadManager;
import com.zalsalin.gamecenter.model.remote.request.DesignatedChannelRequest2;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.monitor.NetworkMonitor;
import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.MsgCenterDao;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.MessageCenterDaoManager;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.event.JSEvent;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.MessageEvent;
import com.zalsalin.railwifi.event.NetworkChangedEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.fragment.CityCircleFragment;
import com.zalsalin.railwifi.fragment.HomePageBannerFragment;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.fragment.ReactNativieFragment;
import com.zalsalin.railwifi.fragment.SpecailAreaFragment;
import com.zalsalin.railwifi.fragment.UserCenterFragment;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.CRM_Object;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BottomIconRequest;
import com.zalsalin.railwifi.network.request.OnMsgRequest;
import com.zalsalin.railwifi.network.request.PubRsaRequest;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.receiver.HeadsetPlugReceiver;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{
	/**
	 * Static, so the double-press exit window outlives a single instance. onBackPressed exits only
	 * when a second press comes within 2000 ms of this value.
	 */
	private static long lastBackPressTime = 0;// 记录上次的退出程序时的时间；
	/**
	 * Set near the end of onCreate. onDestroy clears it only while it still refers to the instance
	 * being destroyed, so destroying an older instance doesn't wipe a newer one.
	 */
	private static MainActivity instance = null;

	/**
	 * Cached copy of the "equipmentid" preference, read in onCreate; an empty value makes onCreate
	 * call submitUa. getEquipmentId reads the preference again instead of using this cache.
	 */
	public static String equipmentId = "";// 从share中取出来的equipmentId;
	
	public static String intentFromHomepage = "intent_from_homepage";
	
	/**
	 * Created in onCreate and released in onDestroy. The network event handler assigns
	 * railwifiInfo and posts its tasks only while this is non-null.
	 */
	NetworkMonitor netMonitor;

	// 心跳任务
	private Timer heartbeatTimer;
	/**
	 * Scheduled on heartbeatTimer with no initial delay and a period of 180,000 ms (1000 * 60 *
	 * 3). Cancelling the timer in onDestroy stops it.
	 */
	private TimerTask heartbeatTask; 

	/**
	 * Built with this activity as its Callback, so its messages reach handleMessage. It also posts
	 * the delayed init task and the network tasks onto the main thread.
	 */
	Handler handler;

	// 底部栏各标签对应的图标
	private ImageView homeIcon, //
	discoverIcon, //
	specialIcon, //
	topIcon, //
	myselfIcon,
	cityCircleIcon,
	markIcon,
	promptIcon;
	// 底部栏各ImageView控件
	private ImageView[] bottomIcons;
	// 底部栏各标签对应的文字
	private TextView homeText,
	discoverText,
	specialText,
	topText,
	myselfText,
	cityCircleText;
	// 底部栏各TextView控件
	private TextView[] bottomTexts;
	// 底部导航
	LinearLayout bottomControl = null;
	// 底部栏选中标签的索引
	int selectedIndex = -1;
	// 是否活动
	private boolean isActive = true;
	// 是否可视
	private boolean isVisible = true;
	// 上次网络改变的值
	private long lastNetChangeTime = 0;
	// 网络状态
	private NetworkInfo.State networkState = NetworkInfo.State.UNKNOWN;
	// wifi/mobile/disconnect
	private String lastNetworkType = "";

	/**
	 * onActivityResult compares this with the low 16 bits of a result's request code. A match with
	 * RESULT_OK re-selects the "myself" tab.
	 */
	private int myselfRequestCode = 0x0000ffab;

	/**
	 * Server-supplied tab icons. selectTab and refreshTabState use them only when the list holds
	 * exactly five entries, matched to bottomIcons by index; otherwise they use the local
	 * drawables.
	 */
	List<GsonResponseObject.BottomIconElem> bottomIconList = new ArrayList<GsonResponseObject.BottomIconElem>(); // 数据
	private WebView webView = null;
	/**
	 * True until the first NetworkEvent is handled. WifiConnectTask can be posted only during that
	 * first event.
	 */
	private boolean isFirstNetworkEvent = true;
	/**
	 * Set once the game list has been requested. GAME_UPDATE_NONET clears it, so the next
	 * connected NetworkEvent asks for the list again.
	 */
	private boolean isGameListLoaded = false;
	/**
	 * Lets onBackPressed hand the press to ReactNativieFragment. HOME_PAGE_BACK clears it for one
	 * press, and every pass through onBackPressed sets it back to true.
	 */
	private boolean isBackPressEnabled = true;

	/**
	 * Size of bottomIcons and bottomTexts. Indexes 0 to 4 in both arrays, in bottomIconResIds and
	 * in a five-entry bottomIconList all refer to the same tab.
	 */
	private final int tabCount = 5;
	/**
	 * Kept so that onDestroy can unregister this exact receiver instance.
	 */
	private HeadsetPlugReceiver headsetReceiver = null;

	com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * Shared by every remote tab-icon load. It caches in memory and on disk, downsamples by powers
	 * of two, and decodes to RGB_565, which takes 2 bytes per pixel instead of the 4 that
	 * ARGB_8888 takes.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();
	// 底部栏各标签的默认图标
	int[] bottomIconResIds = new int[]{R.drawable.drawable_bottom_homepage,
			R.drawable.drawable_bottom_discover,
			R.drawable.drawable_bottom_top,
			R.drawable.drawable_bottom_myself,
			R.drawable.drawable_bottom_city_circle};
	private final int slideInState = 1;
	private final int slideOutState = 2;
	int animState = 0;

	/**
	 * Listens for ACTION_HEADSET_PLUG. That broadcast is sticky, so the receiver also gets the
	 * current plug state right after registering. Called once from onCreate and paired with
	 * unregisterHeadsetReceiver in onDestroy.
	 */
	private void registerHeadsetReceiver() {
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter headReceiverFilter = new IntentFilter();
		headReceiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, headReceiverFilter);
	}
	private void unregisterHeadsetReceiver() {
		// Skips unregistering when registration never happened.
		if(headsetReceiver != null){
			unregisterReceiver(headsetReceiver);
		}
	}

	/**
	 * The order of steps matters: window setup comes before super, views are bound before the tab
	 * selection that uses them, and instance is published before the intent handlers launch
	 * anything.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, which is why this runs
		// ahead of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getDecorView().setBackground(null);
		super.onCreate(savedInstanceState);
		BaseActivity.isMainBackfront = false;
		DownloadManager.getInstance().restoreTasks();
		// The returned instance is discarded. The call only makes sure the game download singleton
		// exists before network events call onNetworkAvailable on it.
		GameDownloadManager.getInstance();
		netMonitor = new NetworkMonitor(this);
		MusicPlayer.autoPlay = true; //歌曲自动播放
		handler = new Handler(this);
		registerHeadsetReceiver();
		// Returns an empty string when the preference has never been written. In that case
		// submitUa sends a SubmitUaRequest whose callback receives the answer.
		equipmentId = getSharedPreferences("equipmentid", Context.MODE_PRIVATE).getString("equipmentid", "");
		if(StringUtils.isEmpty((CharSequence) equipmentId)){
			submitUa();
		}
		initBottomBar();
		
		//定时发送心跳请求
		heartbeatTask = new HeartbeatTask(this);
		heartbeatTimer = new Timer();
		// Runs at once and then every 180,000 ms (3 minutes), on the Timer's own background thread
		// rather than the main thread.
		heartbeatTimer.schedule(heartbeatTask, 0, 1000 * 60 * 3);
		instance = this;
		// Push extras, URI data and the splash-screen extra are handled in that order, so each can
		// launch its own screen during one creation. onNewIntent repeats only the first two.
		handlePushIntent();
		handleUriIntent();
		handleLoadingJump();
		clearAppPreferences();
		// Posted through the main-thread handler with a 50 ms delay, so it runs after onCreate and
		// the rest of this startup pass have returned.
		handler.postDelayed(new DelayedInitTask(this), 50);
		//初始化公钥
		if(TextUtils.isEmpty(CryptoUtils.getPublicKey())){
			// Seeds a built-in public key under id "1" only when none is stored; an existing key
			// is left alone. sendPubRsaRequest then asks the server, and PubRsaCallback receives
			// the answer.
			CryptoUtils.savePublicKey("1", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRndVT9DUJlxdmkRH5ehxJyaT/BLcRhgqsm6KibYiXKEY7SqLkUzGrn70SJ+VpJ9y7ZYJ0Lz7CxA14bPUsgWdmniL5nHo0lIixnL6pf3PqIab/zLUl2XHsOUhecti5Tv4ehpa7UP89Dcf5CEinL/NCly+IgGnakYU2lwj+utw1zwIDAQAB");
		}
		//初始化credential
		sendPubRsaRequest();
		
		// 初始化游戏服务
		requestDesignatedChannel();
		// The channel list is requested again on every connected network change, not only here.
		requestChannelList2();
		// The flag is set as soon as the request is sent. If the request later reports
		// GAME_UPDATE_NONET, the flag drops back to false and the next reconnect retries.
		isGameListLoaded = true;
		GameDataManager.getInstance().requestGameList();	// 提前请求游戏的数据
	}

	//  submitUa统计
	private void submitUa() {
		// Sent only from onCreate when no equipmentId is stored. The callback is given this
		// activity.
		SubmitUaRequest request = new SubmitUaRequest();
		request.sendRequest(new SubmitUaCallback(this));
	}
	
	private void requestBottomIcons(){
		// Called from initBottomBar while bottomIconList is still empty, so the bar shows local
		// drawables until the response is handled by BottomIconCallback.
		BottomIconRequest request = new BottomIconRequest();
		request.sendRequest(new BottomIconCallback(this));
	}

	// 请求未读消息
	public static void sendOnMsgRequest() {

		// Static, so other code can ask for unread messages without an activity; OnMsgCallback is
		// built without one.
		OnMsgRequest request = new OnMsgRequest();
		request.sendRequest(new OnMsgCallback());
	}

	/**
	 * Static and usable without an activity. onCreate also calls it each time, after seeding the
	 * key.
	 */
	public static void sendPubRsaRequest() {
		PubRsaRequest request = new PubRsaRequest();
		request.sendRequest(new PubRsaCallback());
	}

	// 判断是否有未读消息
	synchronized private void checkUnreadMsgMask() {

		// Does nothing when no user is stored. Otherwise it queries the user's message-center rows
		// and posts SHOW_MASK at the first unread row. It never posts HIDE_MASK. Query errors are
		// printed and ignored, and the method is synchronized on the activity.
		Passenger user = Requester.getUserInfo();
		if (user != null) {

			try {
				List<MsgCenter> msgCenters = DaoManager.getDaoSession().getMsgCenterDao()
						.queryBuilder().where(MsgCenterDao.Properties.MUid.eq(user.getUser_id()))
						.list();

				for (int i = 0; i < msgCenters.size(); i++) {
					if (!msgCenters.get(i).getIsRead()) {
						EventBus.getDefault().post(MaskEvent.SHOW_MASK);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On each resume it cancels the status-bar notifications listed in
	 * MainApplication.notificationIds and empties that list, so they aren't cancelled twice. It
	 * then refreshes the download prompt and the unread dot, and calls super.onResume last.
	 */
	@Override
	protected void onResume() {
		
		// 移除手机状态栏上的新消息通知
		 NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		 // 遍历
		 for(int i = 0; i < MainApplication.notificationIds.size(); i++) {
			 nm.cancel(MainApplication.notificationIds.get(i)); 
		 }
		 // 并清空list
		 MainApplication.notificationIds.clear();
		 
		 // 显示新下载提示
		 SharedPreferences sp = getSharedPreferences("has_new_download", 
				 Context.MODE_PRIVATE);
		 sp.edit().apply();
		 // The prompt shows only when "has_new" in the "has_new_download" preferences is true; a
		 // missing key hides it.
		 if(sp.getBoolean("has_new", false)){
			 promptIcon.setVisibility(View.VISIBLE);
		 }else{
			 promptIcon.setVisibility(View.GONE);
		 }
		
		
		// This check can only show the dot. updateOfficialMessage posts SHOW_MASK or HIDE_MASK
		// afterwards, so its event arrives later and sets the dot's final state.
		checkUnreadMsgMask();
		
		updateOfficialMessage();
		super.onResume();
	}

	/**
	 * JUMP_OTHERPAGE is posted only if the launch returns without throwing. A failed launch, such
	 * as one with no matching activity, is printed and swallowed, so callers never see the
	 * exception.
	 */
	@Override
	public void startActivity(Intent intent) {
		LogUtil.log("=BBB=", "startActivity ..." );
		try {
			super.startActivity(intent);
			EventBus.getDefault().post(MaskEvent.JUMP_OTHERPAGE);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same pattern for launches started from a fragment: the event is posted only after a
	 * successful launch, and exceptions are swallowed.
	 */
	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
			int requestCode) {
		LogUtil.log("=BBB=", "startActivityFromFragment ..." );
		try {
			super.startActivityFromFragment(fragment, intent, requestCode);
			EventBus.getDefault().post(MaskEvent.JUMP_OTHERPAGE);
		} catch(Exception e) {
			e.printStackTrace();
		} 
		
	}

	/**
	 * Same pattern. The notice_h5 login flow also uses this method, with request code 59953.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		LogUtil.log("=BBB=", "startActivityForResult ..." );
		try {
			super.startActivityForResult(intent, requestCode);
			EventBus.getDefault().post(MaskEvent.JUMP_OTHERPAGE);
		} catch(Exception e) {
			e.printStackTrace();
		} 
		
	}

	/**
	 * setIntent must come first. Both handlers read getIntent(), and without it they would route
	 * the intent that created the activity again. The splash-screen jump is not repeated here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handlePushIntent();
		handleUriIntent();
	}

	/**
	 * Looks up the bar views and makes this activity the click listener for the six tab
	 * containers. It fills the five-slot arrays, restores the unread dot and selects home.
	 * specialIcon and specialText are looked up but left out of the arrays, so selectTab never
	 * changes their state.
	 */
	private void initBottomBar() {
		bottomControl = (LinearLayout) findViewById(R.id.ll_bottom_control);

		findViewById(R.id.rl_bottom_homepage).setOnClickListener(this);
		findViewById(R.id.rl_bottom_discover).setOnClickListener(this);
		findViewById(R.id.rl_bottom_special).setOnClickListener(this);
		findViewById(R.id.rl_bottom_top).setOnClickListener(this);
		findViewById(R.id.rl_bottom_myself).setOnClickListener(this);
		findViewById(R.id.rl_bottom_city_circle).setOnClickListener(this);

		homeIcon = (ImageView) findViewById(R.id.iv_bottom_homepage);
		discoverIcon = (ImageView) findViewById(R.id.iv_bottom_discover);
		specialIcon = (ImageView) findViewById(R.id.iv_bottom_special);
		topIcon = (ImageView) findViewById(R.id.iv_bottom_top);
		myselfIcon = (ImageView) findViewById(R.id.iv_bottom_myself);
		cityCircleIcon = (ImageView) findViewById(R.id.iv_bottom_city_circle);
		// cityCircleIcon gets no resource here. The selection below sets it from
		// bottomIconResIds[4], because selectTab redraws all five icons.
		homeIcon.setImageResource(R.drawable.drawable_bottom_homepage);
		discoverIcon.setImageResource(R.drawable.drawable_bottom_discover);
		topIcon.setImageResource(R.drawable.drawable_bottom_top);
		myselfIcon.setImageResource(R.drawable.drawable_bottom_myself);
		markIcon = (ImageView) findViewById(R.id.iv_mark);
		promptIcon = (ImageView)findViewById(R.id.iv_prompt);

		// 根据sharedpreference的值来显示是否显示小红点
		SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences("NewMsg", Context.MODE_PRIVATE);
		// The unread dot starts from the "hasMask" flag in the "NewMsg" preferences; later
		// MaskEvents override it.
		boolean hasMask = sp.getBoolean("hasMask", false);
		if (hasMask) {
			markIcon.setVisibility(View.VISIBLE);
		} else {
			markIcon.setVisibility(View.GONE);
		}

		homeText = (TextView) findViewById(R.id.tv_bottom_homepage);
		discoverText = (TextView) findViewById(R.id.tv_bottom_discover);
		specialText = (TextView) findViewById(R.id.tv_bottom_special);
		topText = (TextView) findViewById(R.id.tv_bottom_top);
		myselfText = (TextView) findViewById(R.id.tv_bottom_myself);
		cityCircleText = (TextView) findViewById(R.id.tv_bottom_city_circle);

		// 为了方便，设置成员变量
		bottomIcons = new ImageView[tabCount];
		bottomIcons[0] = homeIcon;  // 首页
		bottomIcons[1] = discoverIcon;   // 发现
		bottomIcons[2] = topIcon;    // 排行
		bottomIcons[3] = myselfIcon;  // 我
		bottomIcons[4] = cityCircleIcon;
		bottomTexts = new TextView[tabCount];
		bottomTexts[0] = homeText;
		bottomTexts[1] = discoverText;
		bottomTexts[2] = topText;
		bottomTexts[3] = myselfText;
		bottomTexts[4] = cityCircleText;

		// 默认选中首页
		selectTab(0);
		// selectTab(0) has already marked home, so the selectTab call inside this onClick finds
		// index 0 selected and does nothing: no redraw and no "nav_app" statistic. Only the
		// fragment switch takes effect, unless isFastDoubleClick suppresses the click.
		onClick(findViewById(R.id.rl_bottom_homepage));
		// Durations and listeners are set before anything can start the slide animations.
		initAnimations();
		requestBottomIcons();
		//开始监听网络
		WifiConnectReceiver.startListening();
	}

	/**
	 * Routes a notification tap. It needs non-empty "title" and "content" extras and a JSON "dict"
	 * extra; the dict is parsed into a String map whose CONTENT_TYPE picks the screen. Most
	 * branches first report a module code through setModulePushState, together with whether a rail
	 * network is current. "notice", unknown types and missing required fields end without
	 * launching anything.
	 */
	private void handlePushIntent() {
		// 从push里intent过来的监听到信息
		Intent intent = getIntent();
		String intent_title = intent.getStringExtra("title");
		String intent_content = intent.getStringExtra("content");
		String intent_msgId = intent.getStringExtra("msgId");
		String intent_dict = intent.getStringExtra("dict");
		
		// The push id is logged and then counted as "push_from" for every intent that reaches
		// here, including plain launches, where the id is null.
		LogUtil.log("==yt==", "intent_msgid" + intent_msgId);
		
		//统计push点击
		StatisticsUtils.onEvent(MainActivity.this, "push_from", intent_msgId);
		
		// 根据push内容跳转
		if (intent_title != null && intent_content != null
				&& !intent_title.equals("") && !intent_content.equals("")) {
			// Without a dict there is nothing to route on, even when title and content are
			// present.
			if (null != intent_dict) {
				Gson gson = new Gson();
				// Gson needs the generic type from MapTypeToken to build a Map<String, String>. A
				// null or empty map skips routing.
				Map<String, String> map = gson.fromJson(intent_dict,
						new MapTypeToken(this).getType());
				if (null != map && !map.isEmpty()) {
					String contentType = map.get("CONTENT_TYPE");
					String object_id = map.get("OBJECT_ID");
					if (!TextUtils.isEmpty(contentType)) {
						//一键呼叫
						if("help".equals(contentType)){
							Intent intent1 = new Intent(MainActivity.this, CallForHelpActivity.class);
							startActivity(intent1);
						}
						// 一对一消息
						else if (contentType.equals("message")) {
							// Only an "official" value of "1" marks the conversation as official;
							// any other value, or none, gives false.
							boolean isOfficial = "1".equals(map.get("official"))?true:false;
							Intent intent1 = new Intent(MainActivity.this, MessageOneToOneActivity.class);
							intent1.putExtra("TAG_INTENT_SHEAD", map.get("head_path"));
							intent1.putExtra("TAG_INTENT_SID", map.get("source_id"));
							intent1.putExtra("TAG_INTENT_STIME", map.get("sendtime"));
							intent1.putExtra("TAG_INTENT_SNAME", map.get("name"));
							intent1.putExtra("TAG_INTENT_IS_OFFICIAL", isOfficial);
							startActivity(intent1);
						}
						// h5链接信息 电影
						else if (contentType.equals("movie_h5")) {
							// Each h5 branch launches CommHtmlActivity only when URL is non-empty.
							// key_share differs by type: 2 for movie, 18 for music, 23 for joke
							// and 9 for notice.
							NewHomePageFragment.setModulePushState("2", WifiConnectReceiver.isRailwifi());
							String title = map.get("TITLE");
							String url = map.get("URL");
							if(!TextUtils.isEmpty(url)){
								Intent intent1 = new Intent();
								intent1.setClass(MainActivity.this, CommHtmlActivity.class);
								intent1.putExtra("key_id", object_id);
								intent1.putExtra("key_title", title);
								intent1.putExtra("key_from_module", 3);
								intent1.putExtra("key_share", 2);
								intent1.putExtra("key_url", url);
								intent1.putExtra("key__share_title_second", "星途推荐");
								intent1.putExtra("title", intent_title);
								intent1.putExtra("content", intent_content);
								intent1.putExtra("mediaid", object_id);
								startActivity(intent1);
							}
						}
						// h5链接信息 音乐
						else if (contentType.equals("music_h5")) {
							NewHomePageFragment.setModulePushState("3", WifiConnectReceiver.isRailwifi());
							String title = map.get("TITLE");
							String url = map.get("URL");
							if(!TextUtils.isEmpty(url)){
								Intent intent1 = new Intent();
								intent1.setClass(MainActivity.this, CommHtmlActivity.class);
								intent1.putExtra("key_id", object_id);
								intent1.putExtra("key_title", title);
								intent1.putExtra("key_share", 18);
								intent1.putExtra("key_url", url);
								intent1.putExtra("key__share_title_second", "星途推荐");
								intent1.putExtra("title", intent_title);
								intent1.putExtra("content", intent_content);
								intent1.putExtra("mediaid", object_id);
								startActivity(intent1);
							}
						}
						// h5链接信息 笑话
						else if (contentType.equals("joke_h5")) {
							NewHomePageFragment.setModulePushState("5", WifiConnectReceiver.isRailwifi());
							String title = map.get("TITLE");
							String url = map.get("URL");
							if(!TextUtils.isEmpty(url)){
								Intent intent1 = new Intent();
								intent1.setClass(MainActivity.this, CommHtmlActivity.class);
								intent1.putExtra("key_id", object_id);
								intent1.putExtra("key_title", title);
								intent1.putExtra("key_share", 23);
								intent1.putExtra("key_url", url);
								// Only the joke variant also passes a title-bar color.
								intent1.putExtra("key_title_color", getResources().getColor(R.color.joke_title_bar_bg_color));
								intent1.putExtra("key__share_title_second", "星途推荐");
								intent1.putExtra("title", intent_title);
								intent1.putExtra("content", intent_content);
								intent1.putExtra("mediaid", object_id);
								startActivity(intent1);
							}
						}
						//h5类型统一
						else if (contentType.equals("notice_h5")) {
							String title = map.get("TITLE");
							String url = map.get("URL");
							if(!TextUtils.isEmpty(url)){
								// An "is_login" of "0" means login is required. If the login state
								// isn't 1, the page is stored in HomePageBannerFragment's static
								// fields and the login screen opens with code 59953. Example:
								// is_login "0", logged out, is_share "1" sets isVisible to true;
								// after a RESULT_OK login, onActivityResult opens the page with
								// key_hide_share true.
								String is_login = map.get("is_login");
								String is_share = map.get("is_share");
								//0:需要登录 1：不需要登录
								if("0".equals(is_login) && UserManager.getInstance().getLoginState()!=1){
									HomePageBannerFragment.pageTag = "";
									HomePageBannerFragment.pageTag = url;
									HomePageBannerFragment.pageTitle = title;
									HomePageBannerFragment.displayMode = 9;
									HomePageBannerFragment.isVisible = "1".equals(is_share) ? true : false;
									startActivityForResult(new Intent(MainActivity.this, UserLoginActivity.class), 59953);
									MainApplication.showToast(R.drawable.qjts_03, "为保留您的游戏进度，需登录哦！");
								}else{
									Intent intent1 = new Intent();
									intent1.setClass(MainActivity.this, CommHtmlActivity.class);
									intent1.putExtra("key_id", object_id);
									intent1.putExtra("key_title", title);
									intent1.putExtra("key_share", 9);
									intent1.putExtra("key_url", url);
									intent1.putExtra("key__share_title_second", "星途推荐");
									intent1.putExtra("title", intent_title);
									intent1.putExtra("content", intent_content);
									intent1.putExtra("mediaid", object_id);
									intent1.putExtra("key_hide_share", "1".equals(is_share) ? true : false);
									intent1.putExtra("key_need_login", "0".equals(is_login) ? true : false);
									startActivity(intent1);
								}
							}
						} 
						else if (!TextUtils.isEmpty(contentType)
								&& !TextUtils.isEmpty(object_id)) {
							// These types need an object id. Each branch sets the target class,
							// and after the chain the shared title, content and mediaid extras are
							// added before launching. Branches that return leave without a launch.
							Intent intent1 = new Intent();
							if (contentType.equals("alumb")) {
								NewHomePageFragment.setModulePushState("2", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, AlbumDetailActivity.class);
							} else if (contentType.equals("joke")) {
								NewHomePageFragment.setModulePushState("5", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, MusicHallDetailActivity.class);
							} else if (contentType.equals("movie")) {
								NewHomePageFragment.setModulePushState("2", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, MovieDetailActivity.class);
							} else if (contentType.equals("game")) {
								NewHomePageFragment.setModulePushState("13", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, GameCenterDetailActivity.class);
								intent1.putExtra("INTENT_GAME_ID", object_id);
							} else if (contentType.equals("music")) {
								// 创建播放列表
								NewHomePageFragment.setModulePushState("3", WifiConnectReceiver.isRailwifi());
								ArrayList<PlayBean> plist = new ArrayList<PlayBean>();
								// Music skips any detail screen. A one-item playlist built from
								// the object id goes straight to
								// ListenMusicActivity.startPlayback.
								PlayBean bean = new PlayBean(object_id, "", "", "", "", 1, "");
								plist.add(bean);
								ListenMusicActivity.startPlayback(MainActivity.this,plist,bean);
								return;
							} else if (contentType.equals("news")) {
								NewHomePageFragment.setModulePushState("1", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, NewsDetailActivity.class);
							} else if (contentType.equals("shop")) {
								NewHomePageFragment.setModulePushState("33", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, OrderShoppingActivity.class);
							} else if (contentType.equals("travel")) {
								NewHomePageFragment.setModulePushState("31", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, RailTravelDetailAcitivity.class);
							} else if (contentType.equals("movie_special")) { 
								NewHomePageFragment.setModulePushState("2", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, CollectionDetailActivity.class);
							} else if (contentType.equals("music_special")) {
								NewHomePageFragment.setModulePushState("3", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, SongsAlbumDetailActivity.class);
							} else if (contentType.equals("book")) {
								NewHomePageFragment.setModulePushState("4", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, BookDetailActivity.class);
							} else if (contentType.equals("show")) {
								NewHomePageFragment.setModulePushState("25", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, VarietyDetailsActivity.class);
								String mediaType = map.get("MEDIA_TYPE");
								// "show" needs MEDIA_TYPE: "audio" gives variety_type 0, "video"
								// gives 1, and any other value cancels the jump.
								if ("audio".equals(mediaType)) {
									intent1.putExtra("variety_type", 0);
								} else if("video".equals(mediaType)) {
									intent1.putExtra("variety_type", 1);
								} else {
									return;
								}
							} else if (contentType.equals("tv")) {
								NewHomePageFragment.setModulePushState("10", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, TvDetailsActivity.class);
							} else if (contentType.equals("homemade_video")) {
								NewHomePageFragment.setModulePushState("63", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, VideoSpecialActivity.class);
							} else if (contentType.equals("homemade_video_pic")) {
								NewHomePageFragment.setModulePushState("65", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, AlbumDetailActivity.class);
								intent1.putExtra("intent_page_type", 65);
							} else if (contentType.equals("template")) {
								NewHomePageFragment.setModulePushState("53", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, CustomChannelActivity.class);
								intent1.putExtra("intent_template_id", object_id);
								intent1.putExtra(TitleRootActivity.TITLE_FROM_SERVER, intent_title);
							} else if (contentType.equals("game_album_detail")) {
								NewHomePageFragment.setModulePushState("13", WifiConnectReceiver.isRailwifi());
								String template_id = map.get("template_id");
								if (!TextUtils.isEmpty(template_id)) {
									// A template_id of "4" opens the boutique list, named with the
									// push title. Any other non-empty id opens the album detail
									// with that id, and an empty id cancels.
									if("4".equals(template_id)){	// 进入精品汇专辑列表
										intent1.setClass(MainActivity.this, GameSpecialBoutiqueActivity.class);
										intent1.putExtra("object_id", object_id);
										intent1.putExtra("name", intent_title);
									}else{
										intent1.setClass(MainActivity.this, GameSpecialDetailActivity.class);
										intent1.putExtra("object_id", object_id); // 游戏专辑id
										intent1.putExtra("template_id", template_id);
									}
								}else{
									return;
								}
							} else {
								return;
							}
							intent1.putExtra("title", intent_title);
							intent1.putExtra("content", intent_content);
							intent1.putExtra("mediaid", object_id);
							startActivity(intent1);
						} else if (!TextUtils.isEmpty(contentType)) {
							// These home-page types need no object id. "game_home" opens no
							// activity: it posts JUMP_GAME, which this activity handles by
							// switching to the discover tab.
							Intent intent1 = new Intent();
							if (contentType.equals("movie_home")) {
								NewHomePageFragment.setModulePushState("2", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, MovieHomeActivity.class);
							} else if (contentType.equals("music_home")) {
								NewHomePageFragment.setModulePushState("3", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, ListenMusicActivity.class);
							} else if (contentType.equals("book_home")) {
								NewHomePageFragment.setModulePushState("4", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, BookListActivity.class);
							} else if (contentType.equals("game_home")) {
								NewHomePageFragment.setModulePushState("13", WifiConnectReceiver.isRailwifi());
								EventBus.getDefault().post(MaskEvent.JUMP_GAME);
								return;
							} else if (contentType.equals("city_home")) {
								NewHomePageFragment.setModulePushState("8", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, CityIntroduceActivity.class);
							} else if (contentType.equals("show_home")) {
								NewHomePageFragment.setModulePushState("25", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, VarietyMainActivity.class);
							} else if (contentType.equals("tv_home")) {
								NewHomePageFragment.setModulePushState("10", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, TvMainListActivity.class);
							} else if (contentType.equals("joke_picture_home")) {
								NewHomePageFragment.setModulePushState("5", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, PlayYouActivityList.class);
								intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 3);
							} else if (contentType.equals("joke_sound_home")) {
								NewHomePageFragment.setModulePushState("5", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, PlayYouActivityList.class);
								intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2);
							} else if (contentType.equals("joke_video_home")) {
								NewHomePageFragment.setModulePushState("5", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, PlayYouActivityList.class);
								intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 1);
							} else if (contentType.equals("activity")) {
								NewHomePageFragment.setModulePushState("66", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, ActiveLotteryActivity.class);
							} else if (contentType.equals("game_album_list")) {
								NewHomePageFragment.setModulePushState("13", WifiConnectReceiver.isRailwifi());
								intent1.setClass(MainActivity.this, GameSpecialActivity.class);
								intent1.putExtra("name", intent_title);
							} else if (contentType.equals("notice")) {
								// "notice" and unknown types end here with nothing launched.
								return;
							} else {							
								return;
							}
							startActivity(intent1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Uses the same routing as handlePushIntent, fed from query parameters of the intent's data
	 * URI (content_type, object_id, title, url, media_type, template_id). It makes no
	 * setModulePushState calls and passes no title or content extras. notice_h5 opens the page
	 * directly, without the login check. Example: content_type=movie&object_id=42 opens
	 * MovieDetailActivity with mediaid "42".
	 */
	private void handleUriIntent() {
		Uri uri = getIntent().getData();
		// Intents without data, such as a launcher start, skip all routing.
		if(uri != null){
			String contentType = uri.getQueryParameter("content_type");
			String object_id = uri.getQueryParameter("object_id");
			if(!TextUtils.isEmpty(contentType)){
				//一键呼叫
				if("help".equals(contentType)){
					Intent intent1 = new Intent(MainActivity.this, CallForHelpActivity.class);
					startActivity(intent1);
				}
				//h5链接信息 电影
				else if(contentType.equals("movie_h5")){
					String title = uri.getQueryParameter("title");
					String url = uri.getQueryParameter("url");
					if(!TextUtils.isEmpty(url)){
						Intent intent1 = new Intent();
						intent1.setClass(MainActivity.this, CommHtmlActivity.class);
						intent1.putExtra("key_id", object_id);
						intent1.putExtra("key_title", title);
						intent1.putExtra("key_from_module", 3);
						intent1.putExtra("key_share", 2);
						intent1.putExtra("key_url", url);
						intent1.putExtra("key__share_title_second", "星途推荐");
						startActivity(intent1);
					}
				}else if(contentType.equals("music_h5")){
					//h5链接信息 音乐
					String title = uri.getQueryParameter("title");
					String url = uri.getQueryParameter("url");
					if(!TextUtils.isEmpty(url)){
						Intent intent1 = new Intent();
						intent1.setClass(MainActivity.this, CommHtmlActivity.class);
						intent1.putExtra("key_id", object_id);
						intent1.putExtra("key_title", title);
						intent1.putExtra("key_share", 18);
						intent1.putExtra("key_url", url);
						intent1.putExtra("key__share_title_second", "星途推荐");
						startActivity(intent1);
					}
				}else if(contentType.equals("joke_h5")){
					//h5链接信息 笑话
					String title = uri.getQueryParameter("title");
					String url = uri.getQueryParameter("url");
					if(!TextUtils.isEmpty(url)){
						Intent intent1 = new Intent();
						intent1.setClass(MainActivity.this, CommHtmlActivity.class);
						intent1.putExtra("key_id", object_id);
						intent1.putExtra("key_title", title);
						intent1.putExtra("key_share", 23);
						intent1.putExtra("key_url", url);
						intent1.putExtra("key_title_color", getResources().getColor(R.color.joke_title_bar_bg_color));
						intent1.putExtra("key__share_title_second", "星途推荐");
						startActivity(intent1);
					}
				}else if(contentType.equals("notice_h5")){
					//h5类型统一
					String title = uri.getQueryParameter("title");
					String url = uri.getQueryParameter("url");
					if(!TextUtils.isEmpty(url)){
						Intent intent1 = new Intent();
						intent1.setClass(MainActivity.this, CommHtmlActivity.class);
						intent1.putExtra("key_id", object_id);
						intent1.putExtra("key_title", title);
						intent1.putExtra("key_share", 9);
						intent1.putExtra("key_url", url);
						intent1.putExtra("key__share_title_second", "星途推荐");
						startActivity(intent1);
					}
				}else if (!TextUtils.isEmpty(contentType)
						&& !TextUtils.isEmpty(object_id)) {
					Intent intent1 = new Intent();
					if (contentType.equals("alumb")) {
						intent1.setClass(MainActivity.this, AlbumDetailActivity.class);
					} else if (contentType.equals("joke")) {
						intent1.setClass(MainActivity.this, MusicHallDetailActivity.class);
					} else if (contentType.equals("movie")) {
						intent1.setClass(MainActivity.this, MovieDetailActivity.class);
					} else if (contentType.equals("game")) {
						intent1.setClass(MainActivity.this, GameCenterDetailActivity.class);
						intent1.putExtra("INTENT_GAME_ID", object_id);
					} else if (contentType.equals("music")) {
						// 创建播放列表
						ArrayList<PlayBean> plist = new ArrayList<PlayBean>();
						PlayBean bean = new PlayBean(object_id, "", "", "", "", 1, "");
						plist.add(bean);
						ListenMusicActivity.startPlayback(MainActivity.this,plist,bean);
						return;
					} else if (contentType.equals("news")) {
						intent1.setClass(MainActivity.this, NewsDetailActivity.class);
					} else if (contentType.equals("shop")) {
						intent1.setClass(MainActivity.this, OrderShoppingActivity.class);
					} else if (contentType.equals("travel")) {
						intent1.setClass(MainActivity.this, RailTravelDetailAcitivity.class);
					} else if (contentType.equals("movie_special")) { 
						intent1.setClass(MainActivity.this, CollectionDetailActivity.class);
					} else if (contentType.equals("music_special")) {
						intent1.setClass(MainActivity.this, SongsAlbumDetailActivity.class);
					} else if (contentType.equals("book")) {
						intent1.setClass(MainActivity.this, BookDetailActivity.class);
					} else if (contentType.equals("show")) {
						intent1.setClass(MainActivity.this, VarietyDetailsActivity.class);
						String mediaType = uri.getQueryParameter("media_type");
						if ("audio".equals(mediaType)) {
							intent1.putExtra("variety_type", 0);
						} else if("video".equals(mediaType)) {
							intent1.putExtra("variety_type", 1);
						} else {
							return;
						}
					} else if (contentType.equals("tv")) {
						intent1.setClass(MainActivity.this, TvDetailsActivity.class);
					} else if (contentType.equals("homemade_video")) {
						intent1.setClass(MainActivity.this, VideoSpecialActivity.class);
					} else if (contentType.equals("homemade_video_pic")) {
						intent1.setClass(MainActivity.this, AlbumDetailActivity.class);
						intent1.putExtra("intent_page_type", 65);
					} else if (contentType.equals("template")) {
						String title = uri.getQueryParameter("title");
						intent1.setClass(MainActivity.this, CustomChannelActivity.class);
						intent1.putExtra("intent_template_id", object_id);
						intent1.putExtra(TitleRootActivity.TITLE_FROM_SERVER, title);
					} else if (contentType.equals("game_album_detail")) {
						String template_id = uri.getQueryParameter("template_id");
						String title = uri.getQueryParameter("title");
						
						if (!TextUtils.isEmpty(template_id)) {
							if("4".equals(template_id)){	// 进入精品汇专辑列表
								intent1.setClass(MainActivity.this, GameSpecialBoutiqueActivity.class);
								intent1.putExtra("object_id", object_id);
								intent1.putExtra("name", title);
							}else{
								intent1.setClass(MainActivity.this, GameSpecialDetailActivity.class);
								intent1.putExtra("object_id", object_id); // 游戏专辑id
								intent1.putExtra("template_id", template_id);
							}
						}else{
							return;
						}
					} else {
						return;
					}
					// Only mediaid is shared across the detail branches here, unlike the push
					// route, which also passes title and content.
					intent1.putExtra("mediaid", object_id);
					startActivity(intent1);
				} else if (!TextUtils.isEmpty(contentType)) {
					Intent intent1 = new Intent();
					if (contentType.equals("movie_home")) {
						intent1.setClass(MainActivity.this, MovieHomeActivity.class);
					} else if (contentType.equals("music_home")) {
						intent1.setClass(MainActivity.this, ListenMusicActivity.class);
					} else if (contentType.equals("book_home")) {
						intent1.setClass(MainActivity.this, BookListActivity.class);
					} else if (contentType.equals("game_home")) {
						EventBus.getDefault().post(MaskEvent.JUMP_GAME);
						return;
					} else if (contentType.equals("city_home")) {
						intent1.setClass(MainActivity.this, CityIntroduceActivity.class);
					} else if (contentType.equals("show_home")) {
						intent1.setClass(MainActivity.this, VarietyMainActivity.class);
					} else if (contentType.equals("tv_home")) {
						intent1.setClass(MainActivity.this, TvMainListActivity.class);
					} else if (contentType.equals("joke_picture_home")) {
						intent1.setClass(MainActivity.this, PlayYouActivityList.class);
						intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 3);
					} else if (contentType.equals("joke_sound_home")) {
						intent1.setClass(MainActivity.this, PlayYouActivityList.class);
						intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2);
					} else if (contentType.equals("joke_video_home")) {
						intent1.setClass(MainActivity.this, PlayYouActivityList.class);
						intent1.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 1);
					} else if (contentType.equals("activity")) {
						intent1.setClass(MainActivity.this, ActiveLotteryActivity.class);
					} else if (contentType.equals("game_album_list")) {
						String title = uri.getQueryParameter("title");
						intent1.setClass(MainActivity.this, GameSpecialActivity.class);
						intent1.putExtra("name", title);
					} else if (contentType.equals("notice")) {
						return;
					} else {
						return;
					}
					startActivity(intent1);
				}
			}
		}
	}

	/**
	 * Handles the "intent_loading_jump_resp" extra. The JSON is parsed into a LoadingImage, and
	 * its fields go to ActionIntentBuilder with "appstart_link" and the from-loading flag; a null
	 * result means there is nothing to open. Parse or build errors are printed and ignored so
	 * startup continues. Called only from onCreate.
	 */
	private void handleLoadingJump() {
		String loadingRespStr = getIntent().getStringExtra("intent_loading_jump_resp");
		LogUtil.log("Requester", "loadingRespStr = " + loadingRespStr);
		if(!TextUtils.isEmpty(loadingRespStr)){
			try {
				Gson gson = new Gson();
				GsonResponseObject.LoadingImage loadingImg = gson.fromJson(loadingRespStr, GsonResponseObject.LoadingImage.class);
				if(loadingImg != null){
					ActionIntentBuilder build = new ActionIntentBuilder(this);
					build.setFromLoading(true);
					build.setActivity(this);
					Intent intent = build.buildIntent("appstart_link", loadingImg.title_name, loadingImg.title_name, loadingImg.object_id, loadingImg.src_path, loadingImg.video_type, loadingImg.link_type, loadingImg.type, loadingImg.template_id, loadingImg.is_login, loadingImg.is_share, loadingImg.img_path, loadingImg.title_name);

					if(intent != null){
						startActivity(intent);
					}
				}
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 选择底部按钮并变色
	 * @param index
	 */
	private void selectTab(int index) {
		// Selecting the tab that is already selected does nothing. "nav_app" is sent only when
		// some tab was selected before, so the first selection after startup, or after JUMP_GAME
		// resets the index to -1, isn't counted. Example: moving from tab 0 to tab 1 sends code
		// "53".
		if (selectedIndex != index) {
			
			if (selectedIndex != -1) {
				StatisticsUtils.onEvent(this, "nav_app", tabNavCode(index));
			}
			
			selectedIndex = index;
			for (int i = 0; i < bottomIcons.length; i++) {
				if (index != i) {
					// With exactly five server icons, unselected tabs load img_path and the
					// selected tab loads up_img_path. A null entry or an empty path falls back to
					// the local drawable, and any other list size uses only the local drawables.
					if(bottomIconList.size()==5){
						boolean is_res = true;
						if (bottomIconList.get(i)!= null) {
							is_res = StringUtils.isEmpty((CharSequence) bottomIconList.get(i).img_path);
						}
						if(!is_res){
							imageLoader.displayImage(bottomIconList.get(i).img_path, bottomIcons[i], displayOptions);
						}else{
							bottomIcons[i].setImageResource(bottomIconResIds[i]);
						}
					}else{
						bottomIcons[i].setImageResource(bottomIconResIds[i]);
					}
					bottomIcons[i].setSelected(false);
					bottomTexts[i].setSelected(false);
				}else{
					if(bottomIconList.size()==5){
						boolean is_res = true;
						if (bottomIconList.get(i)!= null) {
							is_res = StringUtils.isEmpty((CharSequence) bottomIconList.get(i).up_img_path);
						}
						if(!is_res){
							imageLoader.displayImage(bottomIconList.get(i).up_img_path, bottomIcons[i], displayOptions);
						}else{
							bottomIcons[i].setImageResource(bottomIconResIds[i]);
						}
					}else{
						bottomIcons[i].setImageResource(bottomIconResIds[i]);
					}
					bottomTexts[i].setSelected(true);
					bottomIcons[i].setSelected(true);
				}
			}
			// On any tab except home, a running or filled slide animation is cleared and the bar
			// is forced visible. On home, the bar's visibility is left as it is.
			if (selectedIndex != 0) {
				bottomControl.clearAnimation();
				bottomControl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Draws the same way as selectTab but skips the same-index check and the statistics. That lets
	 * it repaint the icons after bottomIconList changes even when the index stays the same.
	 */
	final void refreshTabState(final int index) {
		selectedIndex = index;
		AppLogger2.log("MainActivity","selectedIndex="+selectedIndex);
		AppLogger2.log("MainActivity","bottomIconList="+bottomIconList);
		AppLogger2.log("MainActivity","bottomIconList.size()="+bottomIconList.size());
		for (int i = 0; i < bottomIcons.length; i++) {
			if (index != i) {
				if(bottomIconList.size()==5){
					boolean is_res = true;
					if (bottomIconList.get(i)!= null) {
						is_res = StringUtils.isEmpty((CharSequence) bottomIconList.get(i).img_path);
					}
					if(!is_res){
						imageLoader.displayImage(bottomIconList.get(i).img_path, bottomIcons[i], displayOptions);
					}else{
						bottomIcons[i].setImageResource(bottomIconResIds[i]);
					}
				}else{
					bottomIcons[i].setImageResource(bottomIconResIds[i]);
				}
				bottomIcons[i].setSelected(false);
				bottomTexts[i].setSelected(false);
			}else{
				if(bottomIconList.size()==5){
					boolean is_res = true;
					if (bottomIconList.get(i)!= null) {
						is_res = StringUtils.isEmpty((CharSequence) bottomIconList.get(i).up_img_path);
					}
					if(!is_res){
						imageLoader.displayImage(bottomIconList.get(i).up_img_path, bottomIcons[i], displayOptions);
					}else{
						bottomIcons[i].setImageResource(bottomIconResIds[i]);
					}
				}else{
					bottomIcons[i].setImageResource(bottomIconResIds[i]);
				}
				bottomTexts[i].setSelected(true);
				bottomIcons[i].setSelected(true);
			}
		}
		if (selectedIndex != 0) {
			bottomControl.clearAnimation();
			bottomControl.setVisibility(View.VISIBLE);
		}
	}

	//向上滑入
	private TranslateAnimation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,  
			Animation.RELATIVE_TO_SELF, 0.0F , Animation.RELATIVE_TO_SELF,  
			1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
	//向下滑出
	private TranslateAnimation slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,  
			Animation.RELATIVE_TO_SELF, 0.0F , Animation.RELATIVE_TO_SELF,  
			0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
	/**
	 * Fixed message id that updateOfficialMessage uses to find the official welcome message.
	 */
	private String officialMsgId = "11111111";

	/**
	 * Each call starts a new thread running BackgroundTask; nothing here keeps or joins it.
	 */
	final void startBackgroundTask() {
		Thread task = new Thread(new BackgroundTask(this));
		task.start();
	}

	/**
	 * Both animations last 200 ms and keep their end position through fillAfter. Slide-in moves
	 * the bar from one bar height below up to rest, and slide-out moves it from rest down one bar
	 * height. Each listener is given the activity.
	 */
	private void initAnimations() {
		slideInAnim.setDuration(200);
		slideInAnim.setFillAfter(true);
		slideInAnim.setAnimationListener(new SlideInListener(this));

		slideOutAnim.setDuration(200);
		slideOutAnim.setFillAfter(true);
		slideOutAnim.setAnimationListener(new SlideOutListener(this));
	}

	/**
	 * Plain visibility switch used by BOTTOM_BAR_SHOW; unlike a running animation, it does not
	 * clear a filled slide-out position.
	 */
	public void showBottomBar() {
		bottomControl.setVisibility(View.VISIBLE);
	}

	/**
	 * Used by BOTTOM_BAR_HIDE. GONE also gives the bar's layout space back to the content.
	 */
	public void hideBottomBar() {
		bottomControl.setVisibility(View.GONE);
	}

	/**
	 * Layout resource this activity reports to BaseActivity.
	 */
	@Override
	public int rootViewId() {
		return R.layout.activity_main;
	}

	
	/**
	 * Maps a tab index to a statistics code: 0 gives "24", 1 gives "53", 2 gives "52" and 3 gives
	 * "30". Index 4 (city circle) and any other value give an empty string.
	 */
	private String tabNavCode(int index) {
		
		String code = "";
		
		switch (index) {
		case 0:
			code = "24";
			break;
		case 1:
			code = "53";
			break;
		case 2:
			code = "52";
			break;
		case 3:
			code = "30";
			break;
		default:
			break;
		}
		return code;
	}
	
	/**
	 * Rapid repeat taps are dropped by isFastDoubleClick. The discover, special and top tabs first
	 * ask ActionIntentBuilder.interceptNavigation and switch nothing when it returns true. Special
	 * and top both select index 2 but show different fragments. getFragment supplies the fragment
	 * that switchContent shows.
	 */
	@Override
	public void onClick(View v) {
		if (isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_bottom_homepage:
			selectTab(0);
			switchContent(getFragment(NewHomePageFragment.class));
			break;
		case R.id.rl_bottom_city_circle:
			selectTab(4);
			switchContent(getFragment(CityCircleFragment.class));
			break;
		case R.id.rl_bottom_discover:
			if (!ActionIntentBuilder.interceptNavigation((Context) this, "nav_app")) {
				selectTab(1);
				switchContent(getFragment(ContainerFragment.class));
			}
			break;
		case R.id.rl_bottom_special:
			if (!ActionIntentBuilder.interceptNavigation((Context) this, "nav_app")) {
				selectTab(2);
				switchContent(getFragment(SpecailAreaFragment.class));
			}
			break;
		case R.id.rl_bottom_top:
			//排行
			if (!ActionIntentBuilder.interceptNavigation((Context) this, "nav_app")) {
				selectTab(2);
				switchContent(getFragment(ReactNativieFragment.class));
			}
			break;
		case R.id.rl_bottom_myself:
			selectTab(3);
			switchContent(getFragment(UserCenterFragment.class));
			break;
		default:
			break;
		}
	}

	/**
	 * super runs first so fragments get their results. The myself check and the 59953 check
	 * compare only the low 16 bits, so a code carrying extra high bits still matches; 59954 is
	 * compared whole. A stored page opens only on RESULT_OK with a non-empty pageTag, which is
	 * then cleared so a later result can't reopen it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log("=BBB=", "MainActivity onActivityResult in requestCode = " + requestCode + " resultCode = " + resultCode );
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode&0x0000ffff) == myselfRequestCode && resultCode == Activity.RESULT_OK) {
			onClick(this.findViewById(R.id.rl_bottom_myself));
		}
		//从登陆返回调用h5
		if(((requestCode & 0x0000FFFF) == 59953 || 
				requestCode == 59954) && 
				resultCode == Activity.RESULT_OK && 
				!StringUtils.isEmpty((CharSequence) HomePageBannerFragment.pageTag)){
			Intent intent = new Intent(this, CommHtmlActivity.class);
			intent.putExtra("key_url", HomePageBannerFragment.pageTag);
			intent.putExtra("key_title", HomePageBannerFragment.pageTitle);
			intent.putExtra("key_share", HomePageBannerFragment.displayMode);
			intent.putExtra("key_hide_share", HomePageBannerFragment.isVisible);
			intent.putExtra("key_url_shareimg", HomePageBannerFragment.pageId);
			intent.putExtra("key__share_title_second", HomePageBannerFragment.pageSource);
			intent.putExtra("key_need_login", true);

			startActivity(intent);
			HomePageBannerFragment.pageTag = "";
		}
	}

	/**
	 * Only a message whose what equals -32505854 is handled: msg.obj is shown as a
	 * versionCheckResponse in the version dialog. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -32505854:
			UserCenterFragment.showVersionDialog(this, (CRM_Object.versionCheckResponse) msg.obj, false);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Sends a DesignatedChannelRequest2 on every call. It runs in onCreate and again on each
	 * connected network change.
	 */
	public void requestChannelList2() {
		(new DesignatedChannelRequest2()).sendRequest(new DesignatedChannelCallback(this));
	}

	/**
	 * Reads the preference on every call, so it sees values written after onCreate filled the
	 * static cache. Returns "" when the preference is unset.
	 */
	public static String getEquipmentId(){
		String equipmentId = "";
		SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences("equipmentid", Context.MODE_PRIVATE);
		equipmentId = sp.getString("equipmentid", "");
		return equipmentId;
	}
	
	/**
	 * Undoes what onCreate set up: it releases the monitor, cancels the heartbeat timer, clears
	 * instance only if it still points here, and unregisters the headset receiver and EventBus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(netMonitor != null){
			netMonitor.release();
		}
		heartbeatTimer.cancel();
		if (instance == this) {
			instance = null;
		}
		unregisterHeadsetReceiver();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * HOME_PAGE_BACK clears isBackPressEnabled, so the onBackPressed call that follows skips
	 * ReactNativieFragment and goes to the double-press exit logic.
	 */
	public void onEventMainThread(final JSEvent event) {
		switch (event) {
		case HOME_PAGE_BACK:
			this.isBackPressEnabled = false;
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * When the current fragment is ReactNativieFragment and passing the press on is enabled, the
	 * fragment's handleBackPress gets it and exit logic is skipped. Otherwise a double press is
	 * needed. Example: a press at 10,000 ms toasts and stores 10,000; a press at 11,500 passes
	 * 10,000 + 2,000 > 11,500, so it finishes through super and stops music. A press at 12,500
	 * instead of 11,500 would only toast again.
	 */
	@Override
	public void onBackPressed() {
		if(mCurrFragmentTag.equals(ReactNativieFragment.class.getName()) && this.isBackPressEnabled)
		{
			ReactNativieFragment fragment = (ReactNativieFragment)getFragment(ReactNativieFragment.class);
			if(fragment != null)
			{
				fragment.handleBackPress();
			}
		}
		else
		{
			try {
				if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
					super.onBackPressed();
					this.isBackPressEnabled = true;
					stopMusic();
				} else {
					Toast.makeText(getBaseContext(), R.string.double_click_to_exit,Toast.LENGTH_SHORT).show();
				}
				lastBackPressTime = System.currentTimeMillis();
			} catch (Exception e) {
			}
		}
		// Reset on every path, so HOME_PAGE_BACK's bypass lasts for one press only.
		this.isBackPressEnabled = true;
	}

	/**
	 * SHOW_MASK and HIDE_MASK toggle the unread dot. DOWNLOAD_DONE shows the download prompt,
	 * which hides again only when onResume finds "has_new" false.
	 */
	public void onEventMainThread(final MaskEvent event) {
		switch (event) {
		case SHOW_MASK:
			markIcon.setVisibility(View.VISIBLE);
			break;
		case HIDE_MASK:
			markIcon.setVisibility(View.GONE);
			break;
		case DOWNLOAD_DONE:
			promptIcon.setVisibility(View.VISIBLE);
			break;
		case JUMP_GAME:
			// Resetting to -1 makes selectTab(1) redraw even if discover is already selected, and
			// skips the "nav_app" statistic for this switch.
			this.selectedIndex = -1;
			onClick(findViewById(R.id.rl_bottom_discover));
			break;
		case BOTTOM_BAR_HIDE:
			hideBottomBar();
			break;
		case BOTTOM_BAR_SHOW:
			showBottomBar();
			break;
		default:
			break;
		}
	}

	/**
	 * Only GAME_UPDATE_NONET matters: clearing the flag makes the next connected NetworkEvent
	 * request the game list again.
	 */
	public void onEventMainThread(final GameUpdateEvent event) {
		switch (event) {
		case GAME_UPDATE_NONET:
			this.isGameListLoaded = false;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Works in three steps. NET_OTHERS and NET_RAILWIFI post tasks to the handler. On the first
	 * event only, plain wifi posts WifiConnectTask. Then the network type is classified and
	 * broadcast as a NetworkChangedEvent, with a tip and refreshed downloads and channels.
	 */
	public void onEventMainThread(final NetworkEvent event) {
		switch(event) {
		case NET_OTHERS:
			if(netMonitor != null){
				handler.post(new NetOthersTask(this));
			}
			break;
		case NET_RAILWIFI:
			if(netMonitor != null){
				// railwifiInfo is assigned on the main thread before NetRailwifiTask is posted, so
				// the task sees the new value.
				netMonitor.railwifiInfo = WifiConnectReceiver.getRailwifiInfo();
				handler.post(new NetRailwifiTask(this));
			}
			break;
		default:
			break;
		}
		
		// The rail check comes before the "wifi" comparison, so a rail network takes the
		// NET_RAILWIFI path whatever type string it reports.
		String netType = NetworkUtils.getNetworkType(MainApplication.getAppContext());
		if("wifi".equals(netType)&&!WifiConnectReceiver.isRailwifi()&&isFirstNetworkEvent) {
			handler.post(new WifiConnectTask(this));
		}
		// Cleared after the first event, whatever its type.
		isFirstNetworkEvent = false;
		if(WifiConnectReceiver.isRailwifi()){
			EventBus.getDefault().post(NetworkChangedEvent.NET_RAILWIFI);
			MainApplication.showTip(this, R.drawable.qjts_01, "当前为星途局域网");
			DownloadManager.getInstance().onWifiConnected();
			requestChannelList2();
			GameDownloadManager.getInstance().onNetworkAvailable();
		} else if (netType.equals("wifi")) {
			EventBus.getDefault().post(NetworkChangedEvent.NET_WIFI);
			MainApplication.showTip(this, R.drawable.qjts_01, "当前为Wifi网络");
			DownloadManager.getInstance().onWifiConnected();
			requestChannelList2();
			
			GameDownloadManager.getInstance().onNetworkAvailable();
		} else if (netType.equals("disconnect")) {
			EventBus.getDefault().post(NetworkChangedEvent.NET_NO_NETWORK);
			MainApplication.showTip(this, R.drawable.qjts_02, "网络异常，请检查网络");
		} else {
			// Any type other than "wifi" and "disconnect" is treated as mobile data, and the type
			// string is passed to onMobileNetwork as it is.
			EventBus.getDefault().post(NetworkChangedEvent.NET_MOBILE_DATA);
			MainApplication.showTip(this, R.drawable.qjts_03, "当前为手机网络");
			requestChannelList2();
			DownloadManager.getInstance().onMobileNetwork(this, netType);
		}
		
		// Retries the game list after a GAME_UPDATE_NONET, only while some connection exists. The
		// flag is set right away so repeated events don't request it again.
		if(!netType.equals("disconnect")){
			if(!isGameListLoaded){
				// 开始获取游戏列表
				GameDataManager.getInstance().requestGameList();
				isGameListLoaded = true;
			}
		}
	}
	
	/**
	 * Stops the player and clears its playing flag. onBackPressed calls this after a double-press
	 * exit.
	 */
	public void stopMusic(){
		MusicPlayer.getInstance().stop();
		MusicPlayer.getInstance().setPlaying(false);
	}
	
	/**
	 * Clears every key in MainApplication's preferences on each onCreate. commit writes
	 * synchronously, and its boolean result is ignored.
	 */
	public void clearAppPreferences() {
		MainApplication.getPreferences().edit().clear().commit();
	}
	
	/**
	 * Makes sure the user has the official welcome message and an official message-center row,
	 * syncs that row's read flag with the official unread count, and then sets the dot. It posts
	 * SHOW_MASK if any of the user's message-center rows is unread and HIDE_MASK otherwise. Runs
	 * on each resume.
	 */
	private void updateOfficialMessage(){
		// ---------------------  官方消息初始化 ---------------------
		Passenger passenger = Requester.getUserInfoWithoutLogin();
		
		MsgCenter msgCenterOff = MessageCenterDaoManager.getOfficialMsgByMsgid(officialMsgId);
		// The first time no message with officialMsgId exists, it inserts an unread Msgs row and
		// an unread MsgCenter row, then posts SHOW_MASK and MessageEvent(0).
		boolean officialExists = msgCenterOff != null;
		//判断MsgCenter 是否存在
		if(!officialExists){
			String officialMessage = getResources().getString(R.string.exit_first_in_railwifi);
			Msgs msg = new Msgs();
			msg.setRid(passenger.getUser_id());
			msg.setSid("");
			msg.setLmsg(officialMessage);
			msg.setTime(System.currentTimeMillis() + "");
			msg.setOfficial("1");
			msg.setRead("0");	// 未读
			msg.setMsgid(officialMsgId);
			
			DaoManager.getDaoSession().getMsgsDao().insert(msg);
			
			MsgCenter msgCenter = new MsgCenter(null, "", "星途", "", "", false, passenger.getUser_id(), "1", "1", System.currentTimeMillis() + "");
			DaoManager.getDaoSession().getMsgCenterDao().insert(msgCenter);
			
			EventBus.getDefault().post(MaskEvent.SHOW_MASK);
			EventBus.getDefault().post(new MessageEvent(0));	// 消息界面需要特殊处理
		}
		List<MsgCenter> msgCenterOffList = MessageCenterDaoManager.getAllOfficialMsg(passenger.getUser_id());
		int officialMsgUnreadCount = MessageCenterDaoManager.getOffcialMsgUnreadCount(passenger.getUser_id());
		// If no official row is found, one is created and marked read only when the unread count
		// is 0. Otherwise only the first row is updated. Example: with 2 unread official messages,
		// isRead becomes false; with 0, it becomes true.
		if(msgCenterOffList == null || msgCenterOffList.size() == 0){
			MsgCenter msgCenter = new MsgCenter(null, "", "星途", "", "", officialMsgUnreadCount == 0 ? true : false, passenger.getUser_id(), "1", "1", System.currentTimeMillis() + "");
			DaoManager.getDaoSession().getMsgCenterDao().insert(msgCenter);
		}else{
			msgCenterOffList.get(0).setIsRead(officialMsgUnreadCount > 0 ? false : true);
			DaoManager.getDaoSession().getMsgCenterDao().update(msgCenterOffList.get(0));
		}
		
		List<MsgCenter> msgCenters = MessageCenterDaoManager.getAllMsgCenterByMUserid(passenger.getUser_id());
		// Starts as hidden. The first unread row switches it to SHOW_MASK and ends the scan, and
		// an empty list posts HIDE_MASK.
		MaskEvent evt = MaskEvent.HIDE_MASK;	// 默认不显示
		for(int i = 0; i < msgCenters.size(); i++){
			if(!msgCenters.get(i).getIsRead()){
				evt = MaskEvent.SHOW_MASK;
				break;
			}
		}
		EventBus.getDefault().post(evt);
		//-----------------------------------------------------------------------
	}
}
