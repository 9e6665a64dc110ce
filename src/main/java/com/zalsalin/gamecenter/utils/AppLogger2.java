package com.zalsalin.gamecenter.utils;

import android.util.Log;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;

/** Debug log of the game centre. */
public class AppLogger2 {

	private static final String TAG = "GameCenter";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logException(Throwable e) {
		Log.w(TAG, String.valueOf(e), e);
	}

	public static void toast(String msg) {
		Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
