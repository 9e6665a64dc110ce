package com.zalsalin.gamecenter.utils;

import android.os.SystemClock;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.NetworkUtils;

/** Offline check and a throttle against double clicks. */
public class NetworkUtil {

	private static long lastClickTime;

	public static boolean isNetworkUnavailable() {
		return "disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()));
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
