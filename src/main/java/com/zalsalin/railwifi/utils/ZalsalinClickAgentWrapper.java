package com.zalsalin.railwifi.utils;

import android.content.Context;

import com.zalsalin.statistics.StatisService;
import com.zalsalin.statistics.ZalsalinClickAgent;

import java.util.HashMap;

/** The app's click events on the in-house statistics SDK: one label, or two label/value pairs. */
public class ZalsalinClickAgentWrapper {

	public static void onEvent(Context context, String eventId, String label) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("label", label);
		ZalsalinClickAgent.onEvent(context, eventId, map);
	}

	public static void onEvent(Context context, String eventId, String label, String label2) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("label", label);
		map.put("label2", label2);
		ZalsalinClickAgent.onEvent(context, eventId, map);
	}

	public static void onEvent(Context context, String eventId, String key, String value, String key2, String value2) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		map.put(key2, value2);
		ZalsalinClickAgent.onEvent(context, eventId, map);
	}

	public static void setUserid(Context context, String userid) {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("userid", userid);
		StatisService.getInstance().setHeaderDict(context, header);
	}
}
