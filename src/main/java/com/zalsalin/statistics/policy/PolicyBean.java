package com.zalsalin.statistics.policy;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalin.statistics.dao.SettingUtility;

import org.json.JSONObject;

/** The recording policy the server last sent (pref "policy_json"): sdk_switch -500 stops recording. */
public class PolicyBean {

	private static PolicyBean instance;

	private int sdk_switch = 1;
	private int gps_switch = 1;

	/** Reads the stored policy afresh on each call. */
	public static synchronized PolicyBean getInstance(Context context) {
		if (instance == null) {
			instance = new PolicyBean();
		}
		String json = SettingUtility.getPolocyJson(context);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject policy = new JSONObject(json);
				instance.sdk_switch = policy.optInt("sdk_switch", 1);
				instance.gps_switch = policy.optInt("gps_switch", 1);
			} catch (Exception e) {
			}
		}
		return instance;
	}

	public int getSdk_switch() {
		return sdk_switch;
	}

	public int getGps_switch() {
		return gps_switch;
	}
}
