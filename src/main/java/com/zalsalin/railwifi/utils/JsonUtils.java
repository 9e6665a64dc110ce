package com.zalsalin.railwifi.utils;

import com.google.gson.Gson;

/** JSON text to an object with Gson; null when the text does not parse. */
public class JsonUtils {

	public static <T> T toObj(String json, Class<T> type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}
}
