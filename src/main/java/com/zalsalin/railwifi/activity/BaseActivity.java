/*
 * Abstract base for the app's activities, which adds a shared slide-down message bar, dialog and
 * confirm handling driven by EventBus, foreground tracking and class-name-tagged fragment
 * switching. onCreate restores fragment bookkeeping, sets the subclass layout, attaches the bar
 * under R.id.rl_parent when present, and registers with ActivityTracker and EventBus; onDestroy
 * undoes both. Static flags shared by every subclass record leaving the foreground: onStop clears
 * isActive when the app process is no longer foreground, and the next onResume on any activity
 * re-requests the loading page, channel list and designated channel and posts RETURN_FRONT. The
 * event handlers act only when the receiving activity's class name matches the activity
 * ActivityTracker reports as current.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.download.DownloadManagerActivity;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.railwifi.AppHolder;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.CustomDialogBuilder;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.dialog.OtherAppAuthDialog;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.event.ConfirmEvent;
import com.zalsalin.railwifi.event.DialogEvent;
import com.zalsalin.railwifi.event.JSEvent;
import com.zalsalin.railwifi.event.MessageEvent;
import com.zalsalin.railwifi.network.request.ChannelListRequest;
import com.zalsalin.railwifi.network.request.DesignatedChannelRequest;
import com.zalsalin.railwifi.network.request.LoadingPageRequest;
import com.zalsalin.railwifi.network.response.ChannelListResponseImpl;
import com.zalsalin.railwifi.network.response.DesignatedChannelResponseImpl;
import com.zalsalin.railwifi.utils.ActivityTracker;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	private static final String TAG = "BaseActivity";
	
	/**
	 * Static, so one throttle serves every activity: ConfirmEvent types 2 and 3 arriving under 100
	 * ms after the last accepted one are dropped.
	 */
	private static long lastTime = 0;
	/**
	 * Static and shared by all subclasses; onStop clears it only when the whole app has left the
	 * foreground, and the next onResume sets it back and triggers the refresh requests.
	 */
	public static boolean isActive = true;
	/**
	 * Set true in onStop together with clearing isActive; nothing in this class resets it.
	 */
	public static boolean isMainBackfront = false;
	/**
	 * One timer shared by all activities, 4000 ms in 1000 ms ticks; each time a bar is shown it is
	 * cancelled and restarted, so the four seconds count from the newest message.
	 */
	static CountDownTimer countDownTimer = new MessageCountDownTimer(4000, 1000);
	
	/**
	 * Class name of the fragment last passed to switchContent; while empty, no fragment state is
	 * saved and nothing is hidden on restore.
	 */
	public String mCurrFragmentTag = "";
	protected boolean bNeedAuthen = true;
	/**
	 * Tags of fragments already added to this activity: switchContent adds a fragment the first
	 * time its tag is seen and only shows it afterwards.
	 */
	private ArrayList<String> addFragmentTagList = new ArrayList<String>();
	/*
	 * 新消息
	 */
	protected View newMessageLayout = null;
	private RelativeLayout rlViewAnimate = null;
	protected TextView tvMsgName = null;
    protected TextView tvMsgTip = null;
    private ImageView ivCloseMsg = null;
    /**
     * Moves the bar from one full own height above its place down to it; the 200 ms duration is
     * set in onCreate.
     */
    private TranslateAnimation mShowAction = new TranslateAnimation(    
    		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
    		0.0f, Animation.RELATIVE_TO_SELF, -1.0f,     
    		Animation.RELATIVE_TO_SELF, 0.0f); 
    private CustomDialogBuilder loginDialog;
    private OtherAppAuthDialog otherAppAuthDlg;
    /**
     * Static: once a bar has been shown, every activity resumed later shows it too, unless
     * needGone rejects it.
     */
    public static boolean needShow = false;
    int msgType = 0; // 消息条类型，见needGone()
  
    /**
     * With saved state, the fragment tags are restored first, and every fragment the framework
     * re-created is hidden, so only a later switchContent call makes one visible.
     */
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
    	if (arg0 != null) {
			mCurrFragmentTag = arg0.getString("mCurrFragmentTag", "");
			ArrayList<String> alist = arg0
					.getStringArrayList("fragmentList");
			if (alist != null) {
				addFragmentTagList = alist;
			}
			if (!TextUtils.isEmpty(mCurrFragmentTag)) {
				hideAllFragment();
			}
		}
    	// A subclass returning 0 sets no layout here, and the bar is then attached only if content
    	// set elsewhere already holds rl_parent.
    	if(rootViewId() != 0){
    		setContentView(rootViewId());
    	}
    	ViewGroup parent = null;
    	// A view with that id that is not a ViewGroup throws ClassCastException, which is caught
    	// and leaves parent null, so the bar is simply not attached.
    	try {
    		parent = (ViewGroup) this.findViewById(R.id.rl_parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Inflated without a parent so the bar and its fields always exist; onResume and the
    	// MessageEvent handler set its visibility even when it is not attached.
    	newMessageLayout = getLayoutInflater().inflate(R.layout.layout_new_message_bar, null);
    	rlViewAnimate = (RelativeLayout) newMessageLayout.findViewById(R.id.rl_view_animation); 
    	tvMsgName = (TextView) newMessageLayout.findViewById(R.id.tv_name); 
    	tvMsgTip = (TextView) newMessageLayout.findViewById(R.id.tv_click_tips);
    	ivCloseMsg = (ImageView) newMessageLayout.findViewById(R.id.iv_close_msg);
    	newMessageLayout.setOnClickListener(new MessageBarClickListener(this));
    	ivCloseMsg.setOnClickListener(new MessageCloseClickListener(this));
    	
    	if(parent != null){
    		parent.addView(newMessageLayout);
    		ViewUtils.setHeight(newMessageLayout, 68);
        	// The default marginTop is 96 dp converted to pixels, so it is nonzero; a subclass
        	// returning 0 keeps the layout's own margin.
        	if (marginTop() != 0) {
    			ViewUtils.setMarginTop(newMessageLayout, marginTop());
    		}
        	
    	}
    	
    	mShowAction.setDuration(200);
    	
    	ActivityTracker.addActivity(this);
    	// Paired with the unregister in onDestroy; the bus delivers to the onEventMainThread
    	// overloads below.
    	EventBus.getDefault().register(this);
    }
    
    /*
	 * 顶部消息条 距离顶部的高度
	 */
	protected int marginTop(){
		return DensityUtils.dipToPx(this, 96);
	}
    
	// 请求指定频道
    protected void requestDesignatedChannel() {
    	// A fresh request and listener on each call; onResume calls this when the app returns to
    	// the front.
    	DesignatedChannelRequest request = new DesignatedChannelRequest();
    	DesignatedChannelResponseImpl listener = new DesignatedChannelResponseImpl();
    	request.sendRequest(listener);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Cancels every notification id the application recorded, then empties the list, so
    	// resuming any activity clears them all.
    	NotificationManager notificationMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
    	for(int i = 0 ; i < MainApplication.notificationIds.size(); i++){
    		notificationMgr.cancel(MainApplication.notificationIds.get(i));
    	}
    	MainApplication.notificationIds.clear();
    	
    	StatisticsUtils.onResume(this);
    	// isActive is set true before the requests are sent, so one return to the front triggers
    	// exactly one refresh.
    	if(!isActive){
    		isActive = true;
    		
    		requestLoadingPage();
    		
    		requestChannelList();
    		requestDesignatedChannel();
    		EventBus.getDefault().post(JSEvent.RETURN_FRONT);
    	}
    	
		// 显示或隐藏消息条
		if(needShow && !needGone()){
			newMessageLayout.setVisibility(View.VISIBLE);
		}else{
			newMessageLayout.setVisibility(View.GONE);
		}
    	
    }
    
    /**
	 * 获取启动页信息
	 */
	private void requestLoadingPage() {
		
		LoadingPageRequest request = new LoadingPageRequest();
		LoadingPageCallback listener = new LoadingPageCallback(this);
		request.sendRequest(listener);
	}
	
	/**
	 * 获取频道list
	 */
	public static void requestChannelList() {
		ChannelListRequest request = new ChannelListRequest();
		ChannelListResponseImpl listener = new ChannelListResponseImpl();
		request.sendRequest(listener);
	}
	
	/*
	 * 判断是否需要隐藏消息（不希望显示）
	 */
	private boolean needGone(){
		boolean isToGone = false;
		/*
		 * 检测消息在消息中心关闭
		 */
		switch(msgType){
		case 0:
			if( this instanceof MessageCenterActivity ){
				isToGone = true;
			}
			break;
		case 1:
			if( this instanceof DownloadManageActivity){
				isToGone = true;
			}
			break;
		case 2:
			if( this instanceof DownloadManagerActivity){
				isToGone = true;
			}
			break;
		default:
			break;
		}
		
		if( !isToGone ){
			if(this instanceof MovieDetailActivity){
				isToGone = true;
			}
		}
		
		return isToGone;
	}
	
	@Override
    protected void onPause() {
		super.onPause();
        StatisticsUtils.onPause(this);
    }
	
	@Override
    protected void onStop() {
        super.onStop();
        // Moving between this app's own activities leaves the process foreground, so the flags
        // change only when the whole app goes to the background.
        if(!isAppOnTop(this)){
        	isActive = false;
        	isMainBackfront = true;
        }
        StatisticsUtils.onStop(this);
        
    }
	
    @Override  
    protected void onDestroy() {
    	super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears sticky events on the default bus for the whole app, not only those this activity
		// posted.
		EventBus.getDefault().removeAllStickyEvents();
		DialogUtils.dismiss();
		DialogUtils.dismissLoading();
    	ActivityTracker.removeActivity(this);
		// Drops pending messages whose callback holds this activity.
		channelHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Every registered activity receives the same event; clzName must match the current activity's
     * class, so only the top activity shows anything.
     */
    public static void ProcessDialogEvent(Context context, DialogEvent event, String clzName) {
		Context dialogContext = context;
		DialogEvent dialogEvent = event;
		if (!isTopActivity(dialogContext, clzName)) {
			return;
		}
		switch (dialogEvent) {

		// Forced update: one download button, and setCancelable(false) on the builder.
		case UPDATE_FORCE_DIALOG_ALWAYS:
			String title = dialogEvent.getTitle();
			String content = dialogEvent.getContent();
			String downloadUrl = dialogEvent.getDownloadUrl();
			CustomDialogBuilder builder = createUpdateAlwaysDialog(dialogContext,
					title, content, "立即下载", new UpdateForceClickListener(dialogContext,
							downloadUrl));
			builder.show();
			break;

		case UPDATE_NORMAL_DIALOG:
			title = dialogEvent.getTitle();
			content = dialogEvent.getContent();
			downloadUrl = dialogEvent.getDownloadUrl();
			DialogUtils.showChoiceDialog(dialogContext, true,
					false, title, content, "立即下载", "忽略",
					new UpdateNormalClickListener(dialogContext,
							downloadUrl), null, false, null, true, null, 3);
			break;

		case LOADING_START:
			DialogUtils.showLoading(dialogContext);
			break;

		case LOADING_END:
			DialogUtils.dismissLoading();
			break;
		case DOWNLOAD:
			String downloadTitle = dialogEvent.getTitle();
			String subContent = dialogEvent.getContent();
			String realUrl = dialogEvent.getRealUrl();
			String down_url = dialogEvent.getDownloadUrl();
			String packageName = dialogEvent.getPackageName();
			String apkName = dialogEvent.getApkName();

			// isInDownloading is false for an empty package name, so packageName is non-empty in
			// this branch and the equals call is safe.
			if (isInDownloading(packageName)) {
				// For the special package, isInDownloading was true only because isSohuDownloading
				// was true, so this toast appears only for other packages.
				if (!packageName.equals("com.sohu.sohuvideo")
						|| !DownloadManager.getInstance().isSohuDownloading("4")) {
					MainApplication.showToast(R.drawable.qjts_01,"任务正在下载中");
				}
				// Reports 0 (THIRD_CLICK_DOWN) to the registered listener, if any.
				if ( sClickThirdDialog != null) {
					sClickThirdDialog.onClickThird(0);
				}
			} else if (isInDownloaded(packageName)) {
				// An already-downloaded package is re-added to the download manager without any
				// dialog.
				DownloadManager.getInstance().addTask(down_url, apkName, downloadTitle,
						"", "", DownloadType.APP, realUrl, apkName, packageName,
						"43", subContent);
			} else {
				// On mobile data the user gets a warning choice dialog with the content prefixed;
				// otherwise a plain confirm dialog with download and cancel.
				if (NetworkUtils.isMobileNetwork(MainApplication.getAppContext())) {
					DialogUtils.showChoiceDialog(dialogContext, true,
							downloadTitle, (new StringBuilder())
									.append("当前为手机网络，").append(subContent)
									.toString(), "容我三思", "有钱任性",
							new MobileDataConfirmListener(
									apkName),
							new MobileDataDownloadListener(
									down_url, apkName,
									downloadTitle, realUrl,
									packageName, subContent));
				} else {
					DialogUtils.showConfirmDialog(dialogContext, true,
							downloadTitle, subContent, "下载", "取消",
							new AppDownloadConfirmListener(down_url,
									apkName, downloadTitle,
									realUrl, packageName,
									subContent), new AppDownloadCancelListener());
				}
			}
			break;
		default:
			break;
		}
	}
    
    public static CustomDialogBuilder createUpdateAlwaysDialog(Context activity, String title, 
			String msg, String okbuttontext, DialogInterface.OnClickListener listener) {
		// Style 3 builder with only a positive button.
		return new CustomDialogBuilder(activity, 3).setTitle(title)
				.setMessage(msg)
				.setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitleVisible(false).setSubTitle("").setShowDivider(true)
				.setCanceledOnTouchOutside(true)
				.setPositiveButton(okbuttontext, listener).build();
	}
    
    public static void getApkUrl(final Context context, String url ) {
    	launchWebBrower(context, url);
    }
    
    /**
     * Double quotes are stripped before parsing; NEW_TASK lets a non-activity context start the
     * browser; a null url does nothing, and a missing handler is only logged.
     */
    public static void launchWebBrower(Context context, String url){
		if(url != null){
	    	Uri uri = Uri.parse(url.replace("\"", ""));
	    	Intent intent  = new Intent(Intent.ACTION_VIEW);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	intent.setData(uri);
	    	try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
    	}
	}
    
    /**
     * Static, so one listener serves all activities until replaced; here it is only called with 0
     * in the DOWNLOAD case.
     */
    public static void setClickThirdDialogListener(ClickThirdDialogListener listener){
		sClickThirdDialog = listener;
	}
    protected static ClickThirdDialogListener sClickThirdDialog = null;
	protected static final int THIRD_CLICK_DOWN = 0;
	protected static final int THIRD_CLICK_CANCEL = 1;
	
	/**
	 * Null or empty package gives false; the special package uses the manager's separate check,
	 * every other package the general one, both with the same argument.
	 */
	private static boolean isInDownloading(String pkgName) {
		boolean res = false;

		if (!TextUtils.isEmpty(pkgName)) {
			if (pkgName.equals("com.sohu.sohuvideo")) {
				if (DownloadManager.getInstance().isSohuDownloading("4")) {
					res = true;
				}
			} else {
				if (DownloadManager.getInstance().isDownloading("4")) {
					res = true;
				}
			}
		}
		return res;
	}
	
	/**
	 * Same shape as isInDownloading, using the downloaded checks instead.
	 */
	private static boolean isInDownloaded(String pkgName) {
		boolean res = false;
		if (!TextUtils.isEmpty(pkgName)) {
			if (pkgName.equals("com.sohu.sohuvideo")) {
				if (DownloadManager.getInstance().isSohuDownloaded("4")) {
					res = true;
				}
			} else {
				if (DownloadManager.getInstance().isDownloaded("4")) {
					res = true;
				}
			}
		}
		return res;
	}
    
    /**
     * Its callback holds this activity; onDestroy removes all its messages.
     */
    private Handler channelHandler = new Handler(new ChannelHandlerCallback(this));
    
    public void onEventMainThread(MessageEvent event) {
		
		// An activity that is not on top returns before msgType changes, so msgType reflects only
		// events that activity received while on top.
		boolean isTop = isTopActivity();
		if(!isTop){
			return;
		}
		msgType = event.type;
		if(!needGone()){
			switch (event.type) {
			case 0:
				/*
				 * 来自MSG
				 */
				LogUtil.d("=CCC=", "onEventMainThread MSG_EVENT");
				tvMsgName.setText("你有一条新消息");
	    		tvMsgTip.setText("，点击查看");
	    		newMessageLayout.setVisibility(View.VISIBLE);
	    		countDownTimer.cancel();
	    		countDownTimer.start();
	    		rlViewAnimate.startAnimation(mShowAction);
	    		needShow = true;
				break;
			case 1:
			case 2:
	    		// Example: type 1 with content "X" shows "X" followed by the download-complete
	    		// tip, restarts the timer, slides the bar in and sets needShow.
	    		tvMsgName.setText(event.content);
	    		tvMsgTip.setText("已下载完成，点击查看");
	    		newMessageLayout.setVisibility(View.VISIBLE);
	    		countDownTimer.cancel();
	    		countDownTimer.start();
	    		rlViewAnimate.startAnimation(mShowAction);
	    		needShow = true;
	    		break;
			case 3:
				// Hides the bar but leaves needShow unchanged, so a later onResume may show it
				// again.
				newMessageLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
		}
		
	}
    
    /**
	 * 处理dialog
	 * 
	 * @param event
	 */
	public void onEventMainThread(DialogEvent event) {
		ProcessDialogEvent(this, event, getClass().getName());
	}
	
	public void onEventMainThread(ConfirmEvent event) {
		if (!isTopActivity(this, getClass().getName())) {
			return;
		}
		// Types 2 and 3 show the same mobile-data playback prompt and differ only in the listener
		// passed; other types are ignored.
		switch (event.getType()) {
		
		case 2:
		case 3:
			long curtTime = System.currentTimeMillis();
			// Example: accepted at t=1000, an event at 1050 is dropped, and one at 1100
			// (difference 100, not below 100) is shown and becomes the new lastTime.
			if (curtTime - lastTime < 100) {
				return;
			} else {
				lastTime = curtTime;
			}

			switch (event.getType()) {
			case 2:
				DialogUtils.showChoiceDialog(this, true, " ", "当前为手机网络，确认播放？",
						"容我三思", "有钱任性", null, new PlayConfirmListener(this));
				break;

			case 3:
				DialogUtils.showChoiceDialog(this, true, " ", "当前为手机网络，确认播放？",
						"容我三思", "有钱任性", null, new PlayCancelListener(this));
				break;
			}
			break;
		}

	}
	
	/**
	 * desc: 保存工厂功能暗号
	 */
	public static void saveFactoryPass(String number) {
		// Null and empty both store an empty string; commit writes synchronously.
		if(TextUtils.isEmpty(number)){
			// 修改数据
			SharedPreferences.Editor sharedata = MainApplication.getAppContext().getSharedPreferences("factory_func_private", 0).edit();
			sharedata.putString("factory_pass", "");
			sharedata.commit();
		}else{
			// 修改数据
			SharedPreferences.Editor sharedata = MainApplication.getAppContext().getSharedPreferences("factory_func_private", 0).edit();
			sharedata.putString("factory_pass", number);
			sharedata.commit();
		}
	}
	/**
	 * desc: 获取工厂功能暗号
	 */
	public static final String getFactoryPass(){
		SharedPreferences shared = MainApplication.getAppContext().
				getSharedPreferences("factory_func_private", 0);
		String pass = shared.getString("factory_pass", "");
		return pass;
	}
	
    public static CustomDialogBuilder createAuthenLoginDialog(Context activity, 
			DialogInterface.OnClickListener registerlistener, DialogInterface.OnClickListener loginlistener){
		// Positive button is register, negative is login.
		return new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("当前为中传WIFI，需要注册/登陆认证后才可以使用")
				.setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitleVisible(false).setSubTitle("").setShowDivider(true)
				.setCanceledOnTouchOutside(true)
				.setPositiveButton("立即注册", registerlistener)
				.setNegativeButton("立即登录", loginlistener).build();
	}
    
    public abstract int rootViewId();
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Tag and list are saved only after a fragment has been switched to; otherwise onCreate
    	// finds no tag and hides nothing.
    	if (!TextUtils.isEmpty(mCurrFragmentTag)) {
			outState.putString("mCurrFragmentTag", mCurrFragmentTag);
			outState.putStringArrayList("fragmentList", addFragmentTagList);
		}
    	super.onSaveInstanceState(outState);
    }
    
    /**
     * Compares class names only, so any instance of the same class counts as top; if
     * getCurrentActivity throws (for example on null), the exception is caught and the result is
     * false.
     */
    public static boolean isTopActivity(Context context, String ClassName) {  
        boolean isTopActivity = false;   
        try {  
        	Activity currentActivity = ActivityTracker.getCurrentActivity();
        	if(currentActivity.getClass().getName().equals(ClassName)) {  
                isTopActivity = true;      //为真表示ClassName类所在的Activity在栈顶（最上层）
            } else {  
                isTopActivity = false;  
            } 
        	LogUtil.d("TAG", "isTop = " + isTopActivity + " className = " +ClassName + " curActivityName = " + 
        			ActivityTracker.getCurrentActivity().getClass().getName());
        } catch(Exception e){
            e.printStackTrace();  
        } 
        return isTopActivity;  
    }
    
	public boolean isTopActivity() {
		return isTopActivity(this, getClass().getName());
	}

	/**
	 * True when a process named after this package has foreground importance; a null process list
	 * gives false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Static form of isAppOnForeground, taking any context.
	 */
	public static boolean isAppOnTop(Context context) {   
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Example: switch to A, then B, then A; A is added, B is added while A is hidden, then A is
	 * shown and B hidden. Tags are class names, so one fragment per class; commitAllowingStateLoss
	 * lets this run after the state has been saved.
	 */
	public void switchContent(Fragment to) {
		if (to != null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			Fragment fromFragment = getSupportFragmentManager()
					.findFragmentByTag(mCurrFragmentTag);
			if (fromFragment != null && fromFragment != to) {
				ft.hide(fromFragment);
			}
			String tag = to.getClass().getName();
			if (!addFragmentTagList.contains(tag)) {
				addFragmentTagList.add(tag);
				ft.add(R.id.fly_container, to, tag);
			} else {
				ft.show(to);
			}
			mCurrFragmentTag = to.getClass().getName();

			ft.commitAllowingStateLoss();
		}
	}
	
	private void hideAllFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// A null fragment list is treated as empty.
		for (int i = 0; (fragments != null) && i<fragments.size(); i++) {
			ft.hide(fragments.get(i));
		}
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Returns the fragment found by tag, or a new instance only if none exists and the tag is
	 * unrecorded; a recorded tag with no fragment, or a failed instantiation, gives null.
	 */
	public Fragment getFragment(Class<?> clz) {
		Fragment f = getSupportFragmentManager().findFragmentByTag(
				clz.getName());
		if (f == null && !addFragmentTagList.contains(clz.getName())) {
			try {
				f = (Fragment) clz.newInstance();
			} catch (Exception e) {
				AppLogger.e("getFragment clz.newInstance() is fail...");
			}
			 
		}

		return f;
	}
	
	
	
	private static long lastClickTime;  
    
    /**
     * Static across all activities; a click under 500 ms after the last accepted one returns true
     * without updating lastClickTime. Example: accepted at 1000, a tap at 1300 is fast, a tap at
     * 1600 (600 ms) is accepted; a difference of 0 also counts as accepted.
     */
    public static boolean isFastDoubleClick() {  
        long time = System.currentTimeMillis();    
        long timeD = time - lastClickTime;   
        if ( 0 < timeD && timeD < 500 ) {     
            return true;     
        }     
        lastClickTime = time;     
        return false;     
    }  
	public interface ClickThirdDialogListener {
		public void onClickThird(int selection);
	};
	
	/**
	 * Forwards every result to the React instance manager when AppHolder has an instance.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		AppHolder appHolder = AppHolder.getInstance();
		if(appHolder.hasInstance()){
			appHolder.getReactInstanceManager().onActivityResult(requestCode, resultCode, data);
		}
	}  
}
