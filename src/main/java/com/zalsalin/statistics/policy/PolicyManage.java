package com.zalsalin.statistics.policy;

import android.content.Context;

import com.zalsalin.statistics.dao.SettingUtility;

/**
 * Stand-in for the upload policy of the statistics SDK: its server can't be had here, so the
 * check points only note when they ran and the rows stay in the local database.
 */
public class PolicyManage {

	public static void checkATLaunch(Context context) {
		checkPoint(context, "1");
	}

	public static void checkOnEvent(Context context) {
		checkPoint(context, "4");
	}

	public static void checkPoint(Context context, String pointId) {
		SettingUtility.setReportTime(context, System.currentTimeMillis());
	}
}
