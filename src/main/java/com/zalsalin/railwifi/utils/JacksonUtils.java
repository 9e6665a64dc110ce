package com.zalsalin.railwifi.utils;

/** JSON text to an object; null when the text does not parse. */
public class JacksonUtils {

	public static <T> T readValue(String json, Class<T> type) {
		return JsonUtils.toObj(json, type);
	}
}
