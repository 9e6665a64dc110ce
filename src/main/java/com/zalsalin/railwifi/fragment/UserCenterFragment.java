/*
 * Builds the personal-centre screen: a login panel swapped into R.id.rlyt_login, a column of menu
 * rows that open other activities, a cache size readout and a message red point added to the title
 * bar. Login state is re-read from the passenger table on every resume and on each
 * UserChangeEvent, and the loginState field keeps the panel from being replaced again while the
 * state is unchanged. Network replies come back through handleMessage, switching on msg.what,
 * while cache and history clearing run as dispatched tasks whose completion arrives as EventBus
 * events in onEventMainThread. The busy flags and title bar tags tie these paths together, so
 * their set and reset points must stay paired.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.lottery.LotteryActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.push.common.tools.SpHelper;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.DownloadManageActivity;
import com.zalsalin.railwifi.activity.MyFavouriteActivity;
import com.zalsalin.railwifi.activity.UserAboutUsActivity;
import com.zalsalin.railwifi.activity.UserFeedbackActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.UserSettingActivity;
import com.zalsalin.railwifi.activity.UserSignActivity;
import com.zalsalin.railwifi.activity.UserWeiXinActivity;
import com.zalsalin.railwifi.activity.ViewingRecordActivity;
import com.zalsalin.railwifi.activity.securityaccount.SecurityAccountActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.CommonDialog;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.ParallelEvent;
import com.zalsalin.railwifi.event.UserChangeEvent;
import com.zalsalin.railwifi.network.CRMRequester;
import com.zalsalin.railwifi.network.CRM_Object;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetSignRecommendRequest;
import com.zalsalin.railwifi.network.request.GetUserInfoRequest;
import com.zalsalin.railwifi.network.request.WeBlogRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.task.CacheClearTask;
import com.zalsalin.railwifi.task.CacheScanTask;
import com.zalsalin.railwifi.task.TaskDispatcher;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 *  个人中心
 *
 */
public class UserCenterFragment extends TitleRootFragment {
	
	LinearLayout rootLayout;
	FrameLayout loginContainer;
	RelativeLayout downloadLayout;
	RelativeLayout historyLayout;
	RelativeLayout signLayout;
	TextView signMsg;
	RelativeLayout mallLayout;
	RelativeLayout lotteryLayout;
	RelativeLayout myGoodsLayout;
	RelativeLayout favLayout;
	RelativeLayout settingLayout;
	RelativeLayout accountLayout;
	RelativeLayout clearCacheLayout;
	TextView cacheSizeText;
	RelativeLayout clearLookLayout;
	TextView clearLookTip;
	RelativeLayout weixinLayout;
	RelativeLayout weiboLayout;
	View weiboLine;
	RelativeLayout aboutLayout;
	RelativeLayout reportLayout;
	RelativeLayout updateLayout;
	ImageView downloadPrompt;
	
	/**
	 * The panel now shown in R.id.rlyt_login, either UserIsLoginFragment or UserNoLoginFragment;
	 * onHiddenChanged forwards to it.
	 */
	Fragment currentFragment;
	
	/**
	 * Starts at -1, matching neither state, so the first updateLoginState call always installs one
	 * of the two panels.
	 */
	private int loginState = -1; // 0: logined 1: unlogined

	/**
	 * Image loader disk cache directory, set in onCreateView and reused by every later scan and
	 * clear task.
	 */
	File cacheDir;

	/**
	 * Busy flags stop a second task from being dispatched while one is running; they are cleared
	 * only by the matching CACHE_CLEAR or RECORD_CLEAR event.
	 */
	boolean clearingCache = false;
	boolean clearingRecord = false;

	// id of the item clicked before being sent to login
	private int pendingClickId = -1;
	
	/**
	 * Registers for EventBus before any view exists, so onEventMainThread must tolerate being
	 * reached early; the registration is undone in onDestroy. A logged-in user gets a user info
	 * request for the sign-in count, anyone else gets the sign recommendation text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		de.greenrobot.event.EventBus.getDefault().register(this);
		boolean isLogined = UserManager.getInstance().getLoginStatus() == 1;
		if(!isLogined) {
			requestSignRecommend();
		} else {
			requestUserInfo(false, false, false, false, false, true);
		}
	}
	
	/**
	 * Each boolean selects one field of the user info reply. Both callers pass true only for
	 * count, which is the counts field that handleMessage reads.
	 */
	private void requestUserInfo(boolean id, boolean lkscore, boolean account, boolean head, boolean nick, boolean count) {
		GetUserInfoRequest request = new GetUserInfoRequest(id, lkscore, account, head, nick, count);
		request.sendRequest(new UserInfoCallback(this));
	}
	
	
	/**
	 * Redoes the download and message badge checks from onResume, because showing a hidden
	 * fragment does not call onResume. The hidden flag is then passed to the embedded login panel.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden) {
			if(getActivity().getSharedPreferences("has_new_download", Context.MODE_PRIVATE).getBoolean("has_new", false)) {
				downloadPrompt.setVisibility(View.VISIBLE);
			} else {
				downloadPrompt.setVisibility(View.GONE);
			}
			if(MainApplication.getInstance().getSharedPreferences("NewMsg", Context.MODE_PRIVATE).getBoolean("hasMask", false)) {
				((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.VISIBLE);
			} else {
				((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.GONE);
			}
		}
		if (currentFragment != null) {
			currentFragment.onHiddenChanged(hidden);
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * The base call builds the root view from getLayoutId. The cache label reads "0B" until the
	 * scan dispatched here posts CACHE_SCAN_DU.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		initViews(rootView);
		cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
		TaskDispatcher.getInstance().dispatch(new CacheScanTask(306610977L, cacheDir));
		
		hideLeftButton();
		hideRightButton();
		setTitleBarColor(0xFF1E1E1E);
		setTitleColor(Color.WHITE);
		setTitle("个人中心");
		return rootView;
	}
	
	/**
	 * Must run first, because it stores the red point views as title bar tags that onResume,
	 * onHiddenChanged and onEventMainThread read back. Every row sends its clicks to onClick. The
	 * heights, margins and text sizes are passed to ViewUtils unchanged.
	 */
	private void initViews(View rootView) {
		addMessageRedPoint();
		rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
		loginContainer = (FrameLayout) rootView.findViewById(R.id.rlyt_login);

		downloadLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_download);
		ViewUtils.setHeight(downloadLayout, 96);
		downloadLayout.setOnClickListener(this);
		ViewUtils.setTextSize((TextView)rootView.findViewById(R.id.tv_download_title), 28);
		
		historyLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_history);
		ViewUtils.setHeight(historyLayout, 96);
		historyLayout.setOnClickListener(this);
		ViewUtils.setTextSize((TextView)rootView.findViewById(R.id.tv_history_title), 28);
		
		signLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_sign);
		ViewUtils.setHeight(signLayout, 74);
		ViewUtils.setMarginTop(signLayout, 20);
		signLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_sign_tag), 30);
		TextView signTitle = (TextView) rootView.findViewById(R.id.tv_sign_title);
		ViewUtils.setTextSize(signTitle, 28);
		ViewUtils.setMarginLeft(signTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_sign_corner), 30);
		signMsg = (TextView) rootView.findViewById(R.id.tv_sign_msg);
		ViewUtils.setTextSize(signMsg, 20);
		ViewUtils.setMarginRight(signMsg, 9);
		
		mallLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_mall);
		ViewUtils.setHeight(mallLayout, 74);
		ViewUtils.setMarginTop(mallLayout, 20);
		mallLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_mall_tag), 30);
		TextView mallTitle = (TextView) rootView.findViewById(R.id.tv_mall_title);
		ViewUtils.setTextSize(mallTitle, 28);
		ViewUtils.setMarginLeft(mallTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_mall_corner), 30);
		
		lotteryLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_lottery);
		ViewUtils.setHeight(lotteryLayout, 74);
		lotteryLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_lottery_tag), 30);
		TextView lotteryTitle = (TextView) rootView.findViewById(R.id.tv_lottery_title);
		ViewUtils.setTextSize(lotteryTitle, 28);
		ViewUtils.setMarginLeft(lotteryTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_lottery_corner), 30);
		
		myGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_mygoods);
		ViewUtils.setHeight(myGoodsLayout, 74);
		ViewUtils.setMarginTop(myGoodsLayout, 20);
		myGoodsLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_mygoods_tag), 30);
		TextView myGoodsTitle = (TextView) rootView.findViewById(R.id.tv_mygoods_title);
		ViewUtils.setTextSize(myGoodsTitle, 28);
		ViewUtils.setMarginLeft(myGoodsTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_mygoods_corner), 30);
		
		favLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_fav);
		ViewUtils.setHeight(favLayout, 74);
		ViewUtils.setMarginTop(favLayout, 20);
		favLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_fav_tag), 30);
		TextView favTitle = (TextView) rootView.findViewById(R.id.tv_fav_title);
		ViewUtils.setTextSize(favTitle, 28);
		ViewUtils.setMarginLeft(favTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_fav_corner), 30);
		
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_setting);
		ViewUtils.setHeight(settingLayout, 74);
		ViewUtils.setMarginTop(settingLayout, 20);
		settingLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_setting_tag), 30);
		TextView settingTitle = (TextView) rootView.findViewById(R.id.tv_setting_title);
		ViewUtils.setTextSize(settingTitle, 28);
		ViewUtils.setMarginLeft(settingTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_setting_corner), 30);
		
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_account);
		ViewUtils.setHeight(accountLayout, 74);
		ViewUtils.setMarginTop(accountLayout, 20);
		accountLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_account_tag), 30);
		TextView accountTitle = (TextView) rootView.findViewById(R.id.tv_account_title);
		ViewUtils.setTextSize(accountTitle, 28);
		ViewUtils.setMarginLeft(accountTitle, 22);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_account_corner), 30);
		
		clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_clear_cach);
		clearCacheLayout.setOnClickListener(this);
		ViewUtils.setMarginTop(clearCacheLayout, 20);
		ViewUtils.setHeight(clearCacheLayout, 75);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_clearcach_tag), 30);
		TextView clearCacheTitle = (TextView) rootView.findViewById(R.id.tv_clearcach_title);
		ViewUtils.setMarginLeft(clearCacheTitle, 22);
		ViewUtils.setTextSize(clearCacheTitle, 28);
		cacheSizeText = (TextView) rootView.findViewById(R.id.tv_clearcach_tip);
		cacheSizeText.setText("0B");
		ViewUtils.setMarginRight(cacheSizeText, 30);
		ViewUtils.setTextSize(cacheSizeText, 22);
		
		clearLookLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_clear_look);
		ViewUtils.setHeight(clearLookLayout, 74);
		clearLookLayout.setOnClickListener(this);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_clearlook_tag), 30);
		TextView clearLookTitle = (TextView) rootView.findViewById(R.id.tv_clearlook_title);
		ViewUtils.setMarginLeft(clearLookTitle, 22);
		ViewUtils.setTextSize(clearLookTitle, 28);
		clearLookTip = (TextView) rootView.findViewById(R.id.tv_clearlook_tip);
		ViewUtils.setTextSize(clearLookTip, 22);
		ViewUtils.setMarginRight(clearLookTip, 30);
		
		weixinLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_weixin);
		weixinLayout.setOnClickListener(this);
		ViewUtils.setHeight(weixinLayout, 75);
		ViewUtils.setMarginTop(weixinLayout, 20);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_weixin_tag), 30);
		TextView weixinTitle = (TextView) rootView.findViewById(R.id.tv_weixin_title);
		ViewUtils.setMarginLeft(weixinTitle, 22);
		ViewUtils.setTextSize(weixinTitle, 28);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_weixin_corner), 30);
		
		weiboLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_weibo);
		weiboLayout.setOnClickListener(this);
		ViewUtils.setHeight(weiboLayout, 74);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_weibo_tag), 30);
		TextView weiboTitle = (TextView) rootView.findViewById(R.id.tv_weibo_title);
		ViewUtils.setMarginLeft(weiboTitle, 22);
		ViewUtils.setTextSize(weiboTitle, 28);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_weibo_corner), 30);
		
		weiboLine = rootView.findViewById(R.id.v_line_2);
		// Sets the starting state only; later NetworkEvents show or hide the weibo row again. The
		// divider is made INVISIBLE, not GONE, so it still keeps its space.
		if(WifiConnectReceiver.hasConnectedSsid()) {
			weiboLayout.setVisibility(View.GONE);
			weiboLine.setVisibility(View.INVISIBLE);
		}
		
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_about);
		aboutLayout.setOnClickListener(this);
		ViewUtils.setHeight(aboutLayout, 75);
		ViewUtils.setMarginTop(aboutLayout, 20);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_about_tag), 30);
		TextView aboutTitle = (TextView) rootView.findViewById(R.id.tv_about_title);
		ViewUtils.setMarginLeft(aboutTitle, 22);
		ViewUtils.setTextSize(aboutTitle, 28);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_about_corner), 30);
		
		reportLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_report);
		reportLayout.setOnClickListener(this);
		ViewUtils.setHeight(reportLayout, 74);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_report_tag), 30);
		TextView reportTitle = (TextView) rootView.findViewById(R.id.tv_report_title);
		ViewUtils.setMarginLeft(reportTitle, 22);
		ViewUtils.setTextSize(reportTitle, 28);
		ViewUtils.setMarginRight((ImageView)rootView.findViewById(R.id.iv_report_corner), 30);
		
		downloadPrompt = (ImageView)rootView.findViewById(R.id.iv_download_prompt);

		updateLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_update);
		updateLayout.setOnClickListener(this);
		ViewUtils.setHeight(updateLayout, 75);
		ViewUtils.setMarginLeft((ImageView)rootView.findViewById(R.id.iv_update_tag), 30);
		TextView updateTitle = (TextView) rootView.findViewById(R.id.tv_update_title);
		ViewUtils.setMarginLeft(updateTitle, 22);
		ViewUtils.setTextSize(updateTitle, 28);
		TextView corner = (TextView) rootView.findViewById(R.id.tv_update_corner);
		// Fills the update row's corner text from getVersionName, which falls back to "2.0" if the
		// package lookup fails.
		corner.setText(getVersionName());
		ViewUtils.setMarginRight(corner, 30);
		ViewUtils.setTextSize(corner, 22);
		
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_1), 1);
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_2), 1);
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_3), 1);
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_4), 1);
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_5), 1);
		ViewUtils.setHeight(rootView.findViewById(R.id.v_line_6), 1);
	}
	
	/**
	 * A null target is ignored. The replace call swaps whatever sits in R.id.rlyt_login for the
	 * new panel.
	 */
	private void switchLoginFragment(Fragment to){
		if (to != null) {
			if (currentFragment != null && getFragmentManager().findFragmentByTag(currentFragment.getClass().getName()) != null) {
				getFragmentManager().beginTransaction().remove(currentFragment);
			}
			currentFragment = to;
			getFragmentManager().beginTransaction().replace(R.id.rlyt_login, currentFragment).commit();
		}
	}
	
	/**
	 * Same container swap as switchLoginFragment, always installing a fresh not-logged-in panel.
	 */
	private void showNoLoginFragment() {
		if (currentFragment != null && getFragmentManager().findFragmentByTag(currentFragment.getClass().getName()) != null) {
			getFragmentManager().beginTransaction().remove(currentFragment);
		}
		currentFragment = new UserNoLoginFragment();
		getFragmentManager().beginTransaction().replace(R.id.rlyt_login, currentFragment).commit();
	}
	
	/**
	 * Fields from initViews are read here directly, since onResume runs after onCreateView. Any
	 * exception from updateLoginState, such as one from the database load, is printed and the sign
	 * text request still goes out.
	 */
	@Override
	public void onResume() {
		if(getActivity().getSharedPreferences("has_new_download", Context.MODE_PRIVATE).getBoolean("has_new", false)) {
			downloadPrompt.setVisibility(View.VISIBLE);
		} else {
			downloadPrompt.setVisibility(View.GONE);
		}
		if(MainApplication.getInstance().getSharedPreferences("NewMsg", Context.MODE_PRIVATE).getBoolean("hasMask", false)) {
			((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.VISIBLE);
		} else {
			((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.GONE);
		}
		
		try {
			updateLoginState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		boolean isLogined = UserManager.getInstance().getLoginStatus() == 1;
		if(!isLogined) {
			requestSignRecommend();
		} else {
			requestUserInfo(false, false, false, false, false, true);
		}
		super.onResume();
	}
	/**
	 * Uses only the first stored passenger; an empty table passes null to getUserStatus. Status 0
	 * counts as logged out and any other value as logged in, but the account security row is shown
	 * only for status 1. For example, two resumes in a row while logged in switch the panel once;
	 * the second only re-checks the head path and the account row. The sign text is reset to a
	 * zero-day placeholder until the user info reply overwrites it.
	 */
	private void updateLoginState() {
		PassengerDao dao = DaoManager.getDaoSession().getPassengerDao();
		List<Passenger> results = dao.loadAll();
		Passenger passenger = null;
		if(!results.isEmpty()) {
			passenger = results.get(0);
		} 
		if(UserManager.getInstance().getUserStatus(passenger) != 0) {
			// Writes the passenger back only when a stale head image path was cleared.
			if (clearMissingHeadPath(passenger)) {
				dao.update(passenger);
			}
			if(loginState != 0) {
				switchLoginFragment(new UserIsLoginFragment());
				
				setTitle("个人中心");
				setTitleBarColor(Color.WHITE);
				setTitleColor(0xFF232323);
				showTitleBar();
				signMsg.setText("您已连续签到0天");
				
				loginState = 0;
			}
			
			if(accountLayout != null) {
				if (UserManager.getInstance().getUserStatus(passenger) == 1) {
					accountLayout.setVisibility(View.VISIBLE);
				} else {
					accountLayout.setVisibility(View.GONE);
				}
			}
		} else if(loginState != 1) {
			showNoLoginFragment();
			setTitle("个人中心");
			setTitleBarColor(Color.WHITE);
			setTitleColor(0xFF232323);
			showTitleBar();
			signMsg.setText("快来签到领取iPhone 6s吧");
			
			if(accountLayout != null) {
				accountLayout.setVisibility(View.GONE);
			}
			
			loginState = 1;
		}
	}

	/**
	 * EventBus calls this method on the main thread for every posted event, because its parameter
	 * is Object, so each branch filters by type. Touching views here is safe only after
	 * onCreateView has run.
	 */
	public void onEventMainThread(Object event) {
		if (event instanceof ParallelEvent) {
			ParallelEvent ev = (ParallelEvent) event;
			switch (ev) {
			case CACHE_SCAN_DU:
				// The payload is already formatted text and is shown as it is.
				cacheSizeText.setText(ev.getPayload());
				break;
			case CACHE_CLEAR:
				//气泡
				MainApplication.showGlobalTip(R.drawable.qjts_01, "清空完毕");
				// Rescans after clearing so the label shows the new size, then clears the busy
				// flag so the row can be tapped again.
				TaskDispatcher.getInstance().dispatch(new CacheScanTask(306610977L, cacheDir));
				clearingCache = false;
				break;
			case RECORD_CLEAR:
				MainApplication.showGlobalTip(R.drawable.qjts_01, "清理成功");
				clearLookTip.setText("");
				clearingRecord = false;
				break;
			default:
				break;
			}
		} else if(event instanceof MaskEvent) {
			if(event == MaskEvent.DOWNLOAD_DONE) {
				downloadPrompt.setVisibility(View.VISIBLE);
			} else if(event == MaskEvent.SHOW_MASK) {
				if(getTitleBar().isShown()) {
					// The mark is shown only while both the title bar and the red point container
					// are on screen.
					if (((View)getTitleBar().getTag(R.layout.view_message_red_point)).isShown()) {
						((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.VISIBLE);
					}
				}
			} else if(event == MaskEvent.HIDE_MASK) {
				// HIDE_MASK re-reads the stored flag instead of hiding the mark outright, so a
				// message that is still unread keeps it visible.
				if(MainApplication.getInstance().getSharedPreferences("NewMsg", Context.MODE_PRIVATE).getBoolean("hasMask", false)) {
					((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.VISIBLE);
				} else {
					((View)getTitleBar().getTag(R.id.iv_msg_mark)).setVisibility(View.GONE);
				}
			}
		} else if(event instanceof UserChangeEvent) {
			Log.d("UserCenterFragment", "UserChangeEvent event : " + (UserChangeEvent) event);
			updateLoginState();
		} else if(event instanceof NetworkEvent){
			// Mirrors the starting rule in initViews: the weibo row is shown only while no SSID is
			// connected.
			if(!WifiConnectReceiver.hasConnectedSsid()) {
				weiboLayout.setVisibility(View.VISIBLE);
				weiboLine.setVisibility(View.VISIBLE);
			} else {
				weiboLayout.setVisibility(View.GONE);
				weiboLine.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Handles replies for version check, weibo link, user info and sign recommendation, then
	 * always passes the message to the base class.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		GsonResponseObject.GetSignRecommendResp respSignRecommend = null;
		GsonResponseObject.GetUserInfoResp respGetUserInfo = null;
		CRM_Object.versionCheckResponse checkResponse = null;
		switch (msg.what) {
		case -32505854://版本检查
			checkResponse = (CRM_Object.versionCheckResponse) msg.obj;
			// Passes manual as true, so the "already latest" dialog and a same-day regular update
			// prompt can appear here, which an automatic check would suppress.
			showVersionDialog(getActivity(), checkResponse, true);
			
			break;
		case -1171086://微博
			GsonResponseObject.weBlogResp respWeBlog = (GsonResponseObject.weBlogResp) msg.obj;
			// Only status "0" opens the web page, using src_path as the URL; any other reply is
			// just logged.
			if (respWeBlog != null && respWeBlog.status.equals("0")) {
				//跳转到微博
				Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
				intent.putExtra("key_title", "星河微博");
				intent.putExtra("key_url", respWeBlog.src_path);
				startActivity(intent);

			} else {
				Log.e("UserCenterFragment", "Requester.RESPONSE_WE_BLOG status error.");
			}
			break;
		case -1170921://用户信息
			respGetUserInfo = (GsonResponseObject.GetUserInfoResp) msg.obj;
			// A real count shows, for example, counts "5" as "您已连续签到5天". A missing reply, an empty
			// count or "0" falls back to asking for the sign recommendation text.
			if(signMsg != null && respGetUserInfo != null && !TextUtils.isEmpty(respGetUserInfo.counts) && !"0".equals(respGetUserInfo.counts)) {
				signMsg.setText("您已连续签到" + respGetUserInfo.counts + "天");
			} else {
				requestSignRecommend();
			}
			
			break;
		case -1170910://签到推荐语
			respSignRecommend = (GsonResponseObject.GetSignRecommendResp)msg.obj;
			// The existing sign text is replaced only by a successful reply with non-empty
			// marked_words; otherwise it stays as it is.
			if(respSignRecommend != null && respSignRecommend.status.equals("0") && !TextUtils.isEmpty(respSignRecommend.marked_words)) {
				signMsg.setText(respSignRecommend.marked_words);
			}
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * The passenger is fetched once for the whole switch. The lottery, gifts and favourites rows
	 * require user status 1; otherwise they show a tip and open the login screen.
	 */
	@Override
	public void onClick(View v) {
		Passenger passenger = Requester.getUserInfo();
		switch(v.getId()) {
		case R.id.rlyt_account://账户安全
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "19");
			startActivity(new Intent(getActivity(), SecurityAccountActivity.class));
			break;
		case R.id.rlyt_clear_cach://清除缓存
			// The flag is set before the task is dispatched, so repeated taps do nothing until
			// CACHE_CLEAR resets it.
			if(!clearingCache) {
				clearingCache = true;
				StatisticsUtils.onEvent(getActivity(), "pc", "12");
				if (cacheSizeText != null) {
					cacheSizeText.setText("正在清空缓存");
				}
				TaskDispatcher.getInstance().dispatch(new CacheClearTask(306610978L, cacheDir));
			}
			break;
		case R.id.rlyt_download://下载
			StatisticsUtils.onEvent(getActivity(), "pc", "10");
			startActivity(new Intent(getActivity(), DownloadManageActivity.class));
			break;
		case R.id.rlyt_history://历史
			StatisticsUtils.onEvent(getActivity(), "pc", "9");
			startActivity(new Intent(getActivity(), ViewingRecordActivity.class));
			break;
		case R.id.rlyt_sign://签到
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "7");
			startActivity(new Intent(getActivity(), UserSignActivity.class));
			break;
		case R.id.rlyt_mall://积分商城
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "20");
			startActivity(new Intent(getActivity(), MallActivity.class));
			break;
		case R.id.rlyt_lottery://积分抽奖
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "21");
			if(passenger != null && UserManager.getInstance().getUserStatus(passenger) == 1) {
				Passenger p = Requester.getUserInfo();
				Intent data = new Intent();
				// Passes the user id, nickname, account as phone, and the lkscore narrowed to int
				// as score.
				data.putExtra("uid", p.getUser_id());
				data.putExtra("nickname", p.getNick_name());
				data.putExtra("phone", p.getAccount());
				data.putExtra("score", p.getLkscore().intValue());
				data.setClass(getActivity(), LotteryActivity.class);
				startActivity(data);
			} else {
    			MainApplication.showTip(getActivity(), R.drawable.qjts_02, "登录后才能进入积分抽奖哦");
    			pendingClickId = R.id.rlyt_lottery;
    			startActivity(new Intent(getActivity(), UserLoginActivity.class));
			}
			break;
		case R.id.rlyt_mygoods://我的礼品
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "22");
			if(passenger != null && UserManager.getInstance().getUserStatus(passenger) == 1) {
				Passenger p = Requester.getUserInfo();
				Intent data = new Intent();
				data.putExtra("uid", p.getUser_id());
				data.setClass(getActivity(), MyGoodsActivity.class);
				startActivity(data);
			} else {
    			MainApplication.showTip(getActivity(), R.drawable.qjts_02, "登录后才能查看我的礼品哦");
    			startActivity(new Intent(getActivity(), UserLoginActivity.class));
			}
			break;
		case R.id.rlyt_fav://收藏
			if(passenger != null && UserManager.getInstance().getUserStatus(passenger) == 1) {
				startActivity(new Intent(getActivity(), MyFavouriteActivity.class));
				StatisticsUtils.onEvent(getActivity(), "pc", "8");
			} else {
    			MainApplication.showTip(getActivity(), R.drawable.qjts_02, "登录后才能查看我的收藏哦");
    			startActivity(new Intent(getActivity(), UserLoginActivity.class));
			}
			break;
		case R.id.rlyt_setting://设置
			FragmentActivity activity = getActivity();
			// getActivity() can be null when the fragment is detached, so nothing is started in
			// that case.
			if(activity != null) {
				Intent intent = new Intent();
				intent.setClass(activity, UserSettingActivity.class);
				startActivity(intent);
				StatisticsUtils.onEvent(getActivity(), "pc", "11");
			}
			break;
		case R.id.rlyt_clear_look:
			if(!clearingRecord) {
				clearingRecord = true;
				StatisticsUtils.onEvent(getActivity(), "pc", "13");
				//更新提示
				if (clearLookTip != null) {
					clearLookTip.setText("正在清空历史...");
				}
				// The task is built with RECORD_CLEAR as the event it carries; that event's
				// handler resets clearingRecord and empties the tip.
				TaskDispatcher.getInstance().dispatch(new RecordClearTask(this, ParallelEvent.RECORD_CLEAR, 306610979L));
			}
			break;
		case R.id.rlyt_weixin://微信
			StatisticsUtils.onEvent(getActivity(), "pc", "14");
			startActivity(new Intent(getActivity(), UserWeiXinActivity.class));
			break;
		case R.id.rlyt_weibo://微博
			StatisticsUtils.onEvent(getActivity(), "pc", "15");
			requestWeBlog();
			break;
		case R.id.rlyt_about://关于
			StatisticsUtils.onEvent(getActivity(), "pc", "16");
			startActivity(new Intent(getActivity(), UserAboutUsActivity.class));
			break;
		case R.id.rlyt_report://问题反馈
			StatisticsUtils.onEvent(MainApplication.getInstance().getApplicationContext(), "pc", "17");
			startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
			break;
		case R.id.rlyt_update://检查更新
			StatisticsUtils.onEvent(getActivity(), "pc", "18");
			// Gives the inherited handler to the version check, so the reply arrives in
			// handleMessage under the version-check case.
			CRMRequester.checkVersion(handler);
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_user_center;
	}
	
	/**
	 * Static so that showVersionDialog, itself static, can use it. It returns the installed
	 * versionName, or "2.0" if the package lookup throws NameNotFoundException.
	 */
	public static String getVersionName() {
		PackageManager pm = MainApplication.getInstance().getPackageManager();
		String pkName = MainApplication.getInstance().getPackageName();
		String versionName = "2.0";
		try {
			versionName = pm.getPackageInfo(pkName, 0).versionName;
		} catch(PackageManager.NameNotFoundException nameNotFoundException) {
			nameNotFoundException.printStackTrace();
		}
		return versionName;
	}
	
	private boolean clearMissingHeadPath(Passenger passenger) {
		boolean needUpdate = false;
		if(passenger != null) {
			String head_path = passenger.getHead_path();
			Log.d("UserCenterFragment", "head_path is : " + head_path);
			if(!TextUtils.isEmpty(head_path) && head_path.startsWith("fill:///")) {
				String tmp_path = head_path.substring("fill:///".length(), head_path.length());
				Log.d("UserCenterFragment", "tmp_path value is : " + tmp_path);
				if(!fileExists(tmp_path)) {
					passenger.setHead_path(null);
					needUpdate = true;
				}
			}
		}
		return needUpdate;
	}
	private boolean fileExists(String filePath) {
		Log.d("UserCenterFragment", "checkFileExist path is : " + filePath);
		return new File(filePath).exists();	
	}
	
	private void requestWeBlog() {
		WeBlogRequest request = new WeBlogRequest();
		request.sendRequest(new WeBlogCallback(this));
	}
	
	/**
	 * Shows nothing for a null response or an unknown type. Type "1" shows only on a "wifi"
	 * network. Type "2" shows when manual, or when the stored "promt_date" differs from today's
	 * DateFormatter date; an automatic check on the day already stored shows nothing. This method
	 * does not write that date. Type "0" shows the "latest version" dialog only when manual.
	 */
	public static void showVersionDialog(Context context, CRM_Object.versionCheckResponse checkResponse, boolean manual) {
		if(checkResponse != null) {
			if("1".equals(checkResponse.type)) {
				//WIFI版本更新
				if("wifi".equals(NetworkUtils.getNetworkType(context))) {
					CommonDialog.showWifiUpdateDialog(context, "发现新版本", checkResponse.description, checkResponse.path);
				}
			} else if("2".equals(checkResponse.type)) {
				//普通版本更新
				String today = SpHelper.getSharedPreferences(context, "promt_date", "");
				String now = DateFormatter.getCurrentDate();
				if(manual || !today.equals(now)) {
					CommonDialog.showUpdateDialog(context, "发现新版本", checkResponse.description, checkResponse.path); 
				}
			} else if("0".equals(checkResponse.type)) {
				//非更新
				if(manual) {
					DialogUtils.showDialog(context, false, "当前已是最新版本:" + getVersionName(), checkResponse.description, "确认", "", null, null, true, 3);
				}
			}
		}
	}
	
	/**
	 * Public, while the other requests are private; the reply is handled in the sign
	 * recommendation case of handleMessage.
	 */
	public void requestSignRecommend() {
		GetSignRecommendRequest request = new GetSignRecommendRequest();
		request.sendRequest(new SignRecommendCallback(this));
	}
	
	/**
	 * Inflated with no parent, then added to the title bar right-aligned, vertically centred and
	 * with a 5 dp right margin. The container and its mark view are stored as title bar tags keyed
	 * by resource ids; later badge code reads them back from these tags, and a missing tag there
	 * would cause a NullPointerException.
	 */
	private void addMessageRedPoint() {
		View redView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_red_point, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.rightMargin = DensityUtils.dip2px(getActivity(), 5.0F);
		View heigh = redView.findViewById(R.id.img_msg);
		ViewUtils.setWidth(heigh, 48);
		ViewUtils.setHeight(heigh, 48);
		
		View markView = redView.findViewById(R.id.iv_msg_mark);
		getTitleBar().addView(redView, lp);
		getTitleBar().setTag(R.layout.view_message_red_point, redView);
		getTitleBar().setTag(R.id.iv_msg_mark, markView);
		redView.setOnClickListener(new RedPointClickListener(this));
	}

}
