package com.zalsalin.statistics;

import android.content.Context;

import java.util.HashMap;

/** Public entry of the statistics SDK; hands each call to StatisService. */
public class ZalsalinClickAgent {

	public static void onResume(Context context) {
		StatisService.getInstance().onActivityResume(context);
	}

	public static void onPause(Context context) {
		StatisService.getInstance().onActivityPause(context);
	}

	public static void onStop(Context context) {
		StatisService.getInstance().onActivityStop(context);
	}

	public static void onEvent(Context context, String eventId) {
		StatisService.getInstance().onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		StatisService.getInstance().onEvent(context, eventId, map);
	}
}
