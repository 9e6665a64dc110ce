package com.zalsalin.railwifi.utils;

import android.content.Context;

import com.zalsalin.statistics.StatisService;
import com.zalsalin.statistics.ZalsalinClickAgent;

import java.util.HashMap;

/**
 * The app's statistics calls on the in-house SDK. A label goes in as the "label" value, a second
 * one as "label2"; timed events and pages are begin/end pairs keyed by the event id.
 */
public class StatisticsUtils {

	private static StatisService service() {
		return StatisService.getInstance();
	}

	private static HashMap<String, String> labels(String label, String label2) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (label != null) map.put("label", label);
		if (label2 != null) map.put("label2", label2);
		return map;
	}

	public static String getSdkImei(Context context) {
		return service().getSDKId(context);
	}

	public static void setUserId(Context context, String userId) {
		ZalsalinClickAgentWrapper.setUserid(context, userId);
	}

	public static void onLogin(Context context, String userId) {
		setUserId(context, userId);
	}

	public static void onResume(Context context) { ZalsalinClickAgent.onResume(context); }
	public static void onPause(Context context) { ZalsalinClickAgent.onPause(context); }
	public static void onStop(Context context) { ZalsalinClickAgent.onStop(context); }
	public static void onActivityResume(Context context) { onResume(context); }
	public static void onActivityPause(Context context) { onPause(context); }
	public static void onActivityStop(Context context) { onStop(context); }

	public static void onEvent(Context context, String eventId) {
		ZalsalinClickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		ZalsalinClickAgent.onEvent(context, eventId, labels(label, null));
	}

	public static void onEvent(Context context, String eventId, String label, String label2) {
		ZalsalinClickAgent.onEvent(context, eventId, labels(label, label2));
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		ZalsalinClickAgent.onEvent(context, eventId, map);
	}

	/** Two key/value pairs and a duration in ms. */
	public static void onEvent(Context context, String eventId, String key, String value, String key2, String value2,
			long duration) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		map.put(key2, value2);
		service().onEventDuration(context, eventId, map, duration);
	}

	public static void logEvent(Context context, String eventId) { onEvent(context, eventId); }
	public static void logEvent(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void logSimpleEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void trackEventDetail(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onEventWithSource(Context context, String eventId, String label, String source) { onEvent(context, eventId, label, source); }
	public static void onSourceEvent(Context context, String eventId, String label, String source) { onEvent(context, eventId, label, source); }

	/** A registration, with the new user's id. */
	public static void trackRegister(Context context, String userId) {
		onEvent(context, "register", userId);
		setUserId(context, userId);
	}
	public static void trackEvent(Context context, String eventId) { onEvent(context, eventId); }
	public static void trackEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void trackEvent(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void trackLabeledEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void trackItemEvent(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void trackEventWithType(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onEventWithParam(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void onEventWithParams(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onEventWithValue(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onEventWithValues(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onItemEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void onItemEvent(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void onLabelEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void onSimpleEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void recordEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void recordEvent(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }
	public static void recordItemEvent(Context context, String eventId, String label) { onEvent(context, eventId, label); }
	public static void recordEventWithExtra(Context context, String eventId, String label, String label2) { onEvent(context, eventId, label, label2); }

	/** Labels label, label2 … in order. */
	public static void trackEventWithParams(Context context, String eventId, String label, String label2, String label3,
			String label4) {
		HashMap<String, String> map = labels(label, label2);
		map.put("label3", label3);
		map.put("label4", label4);
		ZalsalinClickAgent.onEvent(context, eventId, map);
	}

	public static void onEventBegin(Context context, String eventId) { service().onEventBegin(context, eventId); }
	public static void onEventBegin(Context context, String eventId, String label) { service().onEventBegin(context, eventId, label); }
	public static void onEventStart(Context context, String eventId) { onEventBegin(context, eventId); }
	public static void onEventStart(Context context, String eventId, String label) { onEventBegin(context, eventId, label); }
	public static void startTiming(Context context, String eventId) { onEventBegin(context, eventId); }
	public static void startPageView(Context context, String eventId, String label) { onEventBegin(context, eventId, label); }
	public static void trackPageStart(Context context, String eventId) { onEventBegin(context, eventId); }
	public static void onPageStart(Context context, String eventId) { onEventBegin(context, eventId); }
	public static void onPageStart(Context context, String eventId, String label) { onEventBegin(context, eventId, label); }

	public static void onEventEnd(Context context, String eventId) { service().onEventEnd(context, eventId); }
	public static void onEventEnd(Context context, String eventId, String label) { service().onEventEnd(context, eventId, label); }

	/** Ends a timed event with two labels. */
	public static void onEventEnd(Context context, String eventId, String label, String label2) {
		service().onKVEventEnd(context, eventId, labels(label, label2));
	}

	public static void onLabeledEventEnd(Context context, String eventId, String label) { onEventEnd(context, eventId, label); }
	public static void stopTiming(Context context, String eventId) { onEventEnd(context, eventId); }
	public static void stopPageView(Context context, String eventId, String label) { onEventEnd(context, eventId, label); }
	public static void trackPageEnd(Context context, String eventId, String label, String label2) { onEventEnd(context, eventId, label, label2); }
	public static void onPageEnd(Context context, String eventId) { onEventEnd(context, eventId); }
	public static void onPageEnd(Context context, String eventId, String label) { onEventEnd(context, eventId, label); }
	public static void onPageEnd(Context context, String eventId, String label, String label2) { onEventEnd(context, eventId, label, label2); }
	public static void onPageEndWithLabels(Context context, String eventId, String label, String label2) { onEventEnd(context, eventId, label, label2); }
}
