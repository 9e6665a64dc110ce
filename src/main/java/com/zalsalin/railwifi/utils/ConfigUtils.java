package com.zalsalin.railwifi.utils;

/** A number from the manifest meta-data; 0 when missing. */
public class ConfigUtils {

	public static int getInt(String key) {
		try {
			return Integer.parseInt(AppMetaData.getMetaData(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
