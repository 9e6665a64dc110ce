package com.zalsalin.railwifi.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalsalin.railwifi.MainApplication;

/** The application's manifest meta-data. */
public class AppMetaData {

	private static Bundle metaData() {
		try {
			ApplicationInfo info = MainApplication.getAppContext().getPackageManager().getApplicationInfo(
					MainApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? new Bundle() : info.metaData;
		} catch (Exception e) {
			return new Bundle();
		}
	}

	public static Object getMetaDataValue(String key) {
		return metaData().get(key);
	}

	public static String getMetaData(String key) {
		Object value = getMetaDataValue(key);
		return value == null ? "" : String.valueOf(value);
	}
}
