/*
 * Opens React Native pages in ReactNativeActivity and builds each page's JSON args from the login
 * state held by LoginUtil. Every public start method ends in the four-argument start. That method
 * puts the PAGE value as componentName and the args string into a bundle stored under
 * rn_launch_params, and copies any extra bundle onto the intent's top level. Before launching,
 * start finishes a ReactNativeActivity that is already in the stack, so the new page replaces the
 * open one instead of stacking on top of it.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.rn.data.SerializableMap;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.view.activity.BarcodeLoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.talbevan.ttcloud.sdk.view.activity.ScanActivity;
import com.facebook.react.ReactRootView;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class RnLauncher {

	/**
	 * volatile is required for the double-checked locking in getInstance, so a second thread
	 * cannot see the reference before the object is fully constructed.
	 */
	private static volatile RnLauncher sInstance;

	public static RnLauncher getInstance() {
		if (sInstance == null) {
			synchronized (RnLauncher.class) {
				if (sInstance == null) {
					sInstance = new RnLauncher();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Each constant's value is the React Native component name that start passes as componentName.
	 */
	public enum PAGE {
		MEDIA_DETAIL("MediaDetail"),
		ACCOUNT("Account"),
		AUTHENTICATE("Authenticate"),
		PROFILE("Profile"),
		LOGIN("Login"),
		BINDPHONE("BindPhone"),
		PROTOCOL("Protocol"),
		;
		public String value;

		PAGE(String value) {
			this.value = value;
		}
	}

	public void startAudioDetail(Context context, String mid) {
		startAudioDetail(context, mid, false);
	}

	/**
	 * @param isGoComment 是否跳转到评论
	 */
	public void startAudioDetail(Context context, String mid, boolean isGoComment) {
		Bundle bundle = new Bundle();
		// The mid also travels as a top-level intent extra, next to the rn_launch_params bundle
		// built in start.
		bundle.putString("extra_mid", mid);
		start(context, PAGE.MEDIA_DETAIL, getAudioDetailParam(context, mid, isGoComment), bundle);
	}

	private String getAudioDetailParam(Context context, String mid, boolean isGoComment) {
		// Every field starts as an empty string, so a logged-out user still produces every key in
		// the Gson output; Gson skips null fields by default.
		String uid = "", access_token = "", userName = "", icon = "", sourceId = "";
		if (LoginUtil.checkLogin()) {
			uid = LoginUtil.getUid();
			access_token = LoginUtil.getOriginAccessToken();
			userName = TextUtils.isEmpty(LoginUtil.getName()) ? "" : LoginUtil.getName();
			icon = TextUtils.isEmpty(LoginUtil.getAvatar()) ? "" : LoginUtil.getAvatar();
			sourceId = TextUtils.isEmpty(LoginUtil.getSourceId()) ? "" : LoginUtil.getSourceId();
		}
		String deviceId = AndroidIdUtil.getUniquePsuedoID();
		// This is the same literal that LKRNBundleManagerImpl sends as app_ver in its update
		// check.
		String ver = "4.6.4";
		if (TextUtils.isEmpty(mid)) {
			mid = "";
		}
		SerializableMap serializableMap = new SerializableMap();
		serializableMap.uid = uid;
		serializableMap.access_token = access_token;
		serializableMap.mid = mid;
		serializableMap.audio_id = "";
		serializableMap.seek = "";
		serializableMap.guid = deviceId;
		serializableMap.ver = ver;
		serializableMap.isFirst = LKReactInstanceManager.getInstance().first;
		serializableMap.user_name = userName;
		serializableMap.icon = icon;
		serializableMap.source_id = sourceId;
		serializableMap.showTutorial = false;
		serializableMap.go_comment = isGoComment ? "1" : "0";
		// The tutorial flag fires at most once. The stored key defaults to 1 and is set to 0 the
		// first time it fires. For example, with valid tasks and task 10005 listed, the first call
		// sets showTutorial to true and stores 0, and every later call leaves the flag false.
		if (ContextHolder.hasTaskValid() && (int) TsdSPUtils.get(context, "key_red_mark_1000456", 1) == 1) {
			if (ContextHolder.hasInTaskList("10004") || ContextHolder.hasInTaskList("10005") || ContextHolder.hasInTaskList("10006")) {
				serializableMap.showTutorial = true;
				TsdSPUtils.put(context, "key_red_mark_1000456", 0);
			}
		}
		String param = GsonUtil.GsonString(serializableMap);
		return param;
	}

	public void startAccountPage(Context context) {
		RnLauncher.getInstance().start(context, PAGE.ACCOUNT, LKUserBridgeModule.getUserInfoString());
	}

	public void startAccountPageForDialog(Context context) {

		// The scan and barcode-login screens are closed first, so the account page opened here is
		// not left above them in the stack.
		if (ActivityUtils.isActivityExistsInStack(ScanActivity.class)) {
			ActivityUtils.finishActivity(ScanActivity.class);
		}

		// 注销条形码登录界面
		if(ActivityUtils.isActivityExistsInStack(BarcodeLoginActivity.class))
		{
			ActivityUtils.finishActivity(BarcodeLoginActivity.class);
		}


		Bundle bundle = new Bundle();
		// This flag is copied to the intent's top level by start, next to rn_launch_params.
		bundle.putBoolean("isBarcodeLogin", true);

		RnLauncher.getInstance().start(context, PAGE.ACCOUNT, LKUserBridgeModule.getUserInfoString(), bundle);
	}

	public void startAuthenticatePage(Context context) {
		String access_token = TextUtil.checkNull(LoginUtil.getOriginAccessToken());
		String uid = TextUtil.checkNull(LoginUtil.getUid());
		String param = "";
		// If building the JSON throws, param stays "", and start then sends "{}" as the args.
		try {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("access_token", access_token);
			param = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RnLauncher.getInstance().start(context, PAGE.AUTHENTICATE, param);
	}

	public void startProfilePage(Context context) {
		String access_token = TextUtil.checkNull(LoginUtil.getOriginAccessToken());
		String uid = TextUtil.checkNull(LoginUtil.getUid());
		String source_id = TextUtil.checkNull(LoginUtil.getSourceId());
		String param = "";
		try {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("source_id", source_id);
			json.put("access_token", access_token);
			param = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RnLauncher.getInstance().start(context, PAGE.PROFILE, param);
	}

	public void startLoginPage(Context context) {
		// A null param reaches start, which replaces it with "{}".
		RnLauncher.getInstance().start(context, PAGE.LOGIN, null);
	}

	public void startBindPhone(Context context) {
		String access_token = TextUtil.checkNull(LoginUtil.getOriginAccessToken());
		String uid = TextUtil.checkNull(LoginUtil.getUid());
		String param = "";
		try {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("access_token", access_token);
			param = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		start(context, PAGE.BINDPHONE, param);
	}

	public void startProtocolPage(Context context) {
		RnLauncher.getInstance().start(context, PAGE.PROTOCOL, null);
	}

	private void start(Context context, PAGE page, String param) {
		start(context, page, param, null);
	}

	private void start(Context context, PAGE page, String param, Bundle bundle) {
		// Because any open React Native page is finished first, only the page being launched
		// remains open.
		if (ActivityUtils.isActivityExistsInStack(ReactNativeActivity.class)) {
			ActivityUtils.finishActivity(ReactNativeActivity.class);
		}
		Intent intent = new Intent();
		intent.setClass(context, ReactNativeActivity.class);
		Bundle b = new Bundle();
		b.putString("componentName", page.value);
		// A null or empty param becomes "{}", so the page always receives parseable JSON.
		b.putString("args", TextUtils.isEmpty(param) ? "{}" : param);
		intent.putExtra("rn_launch_params", b);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
		// is not an Activity, for example the application context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// RN界面缓存
	private static final Map<String, ReactRootView> rootViewCache = new ArrayMap<>();

}
