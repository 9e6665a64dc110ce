package com.zalsalin.railwifi.utils;

import android.content.Context;

/** Click events of the game pages, counted like StatisticsUtils.onEvent. */
public class EventStats {

	public static void onEvent(Context context, String eventId) {
		StatisticsUtils.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		StatisticsUtils.onEvent(context, eventId, label);
	}
}
