package com.zalsalin.railwifi.utils;

import com.zalsalin.railwifi.MainApplication;

/** Whether the app has a network. */
public class NetworkUtil {

	public static boolean isNetworkAvailable() {
		return !"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()));
	}
}
