package com.zalsalin.railwifi.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities; the last one added is the current one. */
public class ActivityTracker {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.remove(activity);
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static Activity getCurrentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}
}
