package com.zalsalin.railwifi.utils;

import android.content.Context;

/** Network type as NetworkUtils gives it. */
public class NetWorkUtils {

	public static String getNetWorkType(Context context) {
		return NetworkUtils.getNetworkType(context);
	}
}
