package com.zalsalin.railwifi.utils;

import android.content.Context;

/** Reads a String of a named SharedPreferences file. */
public class SharedPreferencesUtils {

	public static String getString(String key, String defValue, String file, Context context) {
		return PreferenceUtils.getString(key, defValue, file, context);
	}
}
