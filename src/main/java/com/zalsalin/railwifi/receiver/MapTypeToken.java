package com.zalsalin.railwifi.receiver;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/** Gson type of a push message's dict. */
class MapTypeToken extends TypeToken<Map<String, String>> {

	MapTypeToken(PushReceiver receiver) {
	}
}
