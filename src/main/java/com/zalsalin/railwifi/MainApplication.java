package com.zalsalin.railwifi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalsalin.push.common.client.PushClient2;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.statistics.StatisService;

/**
 * The application: holds the app-wide context, the toast helpers and the version helpers, and
 * sets up image loading, the user database, statistics, the push client and the user row at start; the
 * SDK's App base starts the SDK.
 */
public class MainApplication extends com.talbevan.ttcloud.App {

	public static List<Integer> notificationIds = new ArrayList<Integer>();
	public static List<Integer> notifyIds = notificationIds;
	public static boolean recordTipEnabled = true;

	private static MainApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DaoManager.getDaoSession();
		StatisService.getInstance().init(this, getMetaData("ZALSALIN_APPKEY"), getMetaData("ZALSALIN_CHANNEL"));
		PushClient2.getInstance().initContext(this);
		PushClient2.getInstance().startPushServiceActionInit();
		UserLoginManager.getInstance();
	}

	private String getMetaData(String key) {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static MainApplication getInstance() {
		return instance;
	}

	public static MainApplication getAppInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	public static String getVersionName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	private static int versionPart(String version, int index) {
		String[] parts = TextUtils.isEmpty(version) ? new String[0] : version.split("\\.");
		if (index >= parts.length) {
			return 0;
		}
		try {
			return Integer.parseInt(parts[index].replaceAll("\\D.*$", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getVersionMajor() {
		return versionPart(getVersionName(), 0);
	}

	public static int getVersionMinor() {
		return versionPart(getVersionName(), 1);
	}

	public static int compareVersion(String version) {
		String current = getVersionName();
		int count = Math.max(current.split("\\.").length, TextUtils.isEmpty(version) ? 0 : version.split("\\.").length);
		for (int i = 0; i < count; i++) {
			int diff = versionPart(current, i) - versionPart(version, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static void showToast(Context context, int iconRes, String msg) {
		Context ctx = context == null ? instance : context;
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#CC000000"));
		bg.setCornerRadius(pad);
		layout.setBackgroundDrawable(bg);
		if (iconRes != 0) {
			ImageView icon = new ImageView(ctx);
			icon.setImageResource(iconRes);
			layout.addView(icon);
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView text = new TextView(ctx);
			text.setTextColor(Color.WHITE);
			text.setText(msg);
			layout.addView(text);
		}
		Toast toast = new Toast(ctx.getApplicationContext());
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}

	public static void showTip(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}

	public static void showTip(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showContextToast(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showToastWithContext(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showDialogTip(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showCommonToast(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showTipToast(Context context, int iconRes, String msg) {
		showToast(context, iconRes, msg);
	}

	public static void showGlobalToast(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}

	public static void showGlobalTip(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}

	public static void showDownloadToast(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}

	public static void showToastMessage(int iconRes, String msg) {
		showToast(instance, iconRes, msg);
	}
}
