package com.zalsalin.gamecenter.utils;

import android.os.SystemClock;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.NetworkUtils;

/** Offline check and a throttle against double clicks. */
public class NetworkUtil {

	private static long lastClickTime;

	public static boolean isNetworkUnavailable() {
		if ("disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
			Toast.makeText(MainApplication.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	public static boolean shouldBlockClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < 800) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
