package com.zalsalin.statistics.util;

import android.content.Context;

/** Values the SDK keeps in its own SharedPreferences file. */
public class PreferenceUtils {

	public static final String FILE = "zalsalin_statistics";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
