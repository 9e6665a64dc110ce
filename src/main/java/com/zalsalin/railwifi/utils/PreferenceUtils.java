package com.zalsalin.railwifi.utils;

import android.content.Context;

/** One String value in a named SharedPreferences file. */
public class PreferenceUtils {

	public static String getString(String key, String defValue, String file, Context context) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static String getString(String key, String defValue, Context context, String file) {
		return getString(key, defValue, file, context);
	}

	public static void putString(String key, String value, String file, Context context) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveString(String key, String value, String file, Context context) {
		putString(key, value, file, context);
	}
}
