/*
 * Reads typed values from this application's manifest meta-data, looking the package up with
 * GET_META_DATA on every call.
 */
package com.zalsalin.push.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaUtil {
	
	public static String getStringValue(Context context,String key){
		String str = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (appInfo != null) {
				bundle = appInfo.metaData;
				
				if (bundle != null) {
					// A missing key, a missing bundle or a failed lookup returns real null.
					str = bundle.getString(key);
				}
			}
		} catch (Exception e) {
		}
		return str;
	}
	
	/**
	 * Returns 0 for a missing bundle, and only NameNotFoundException is caught here, unlike
	 * getStringValue, which catches every Exception.
	 */
	public static int getIntValue(Context context,String key){
		int value = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (appInfo != null) {
				bundle = appInfo.metaData;
				
				if (bundle != null) {
					// Bundle.getInt gives 0 when the key is absent or holds a non-int value, so 0
					// cannot be told apart from a stored zero.
					value = bundle.getInt(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
		
	}

}
