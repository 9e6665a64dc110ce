package com.zalsalin.railwifi.utils;

import android.util.Log;

/** Debug log of the app. */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) { log(tag, msg); }
	public static void debug(String tag, String msg) { log(tag, msg); }
}
