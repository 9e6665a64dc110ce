package com.zalsalin.gamecenter.utils;

import android.util.Log;

/** Debug log used by the points mall screens. */
public class LogUtils {

	public static void log(String msg) {
		Log.d("GameCenter", String.valueOf(msg));
	}
}
