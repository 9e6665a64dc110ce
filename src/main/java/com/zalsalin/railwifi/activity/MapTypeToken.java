package com.zalsalin.railwifi.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type of the push "dict" extra: a map of strings.
 */
class MapTypeToken extends TypeToken<Map<String, String>> {

	MapTypeToken(MainActivity activity) {
	}
}
