package com.zalsalin.push;

import android.text.TextUtils;

import com.zalsalin.push.common.client.PushClient2;

/** The push SDK's entry for the app: which user the device's push channel belongs to. */
public class ZalsalinPush {

	/** Kinds of custom events (PushClient2.trackCustomEvent). */
	public enum Category {
		EVENT_CLICK, EVENT_DURATION, EVENT_CUSTOM
	}

	/** Settings applied together by commit(). */
	public static class ConfigBuilder {
		private String userid;

		public ConfigBuilder setUserid(String userid) {
			this.userid = userid;
			return this;
		}

		public void commit() {
			startWithUserid(userid);
		}
	}

	public static ConfigBuilder getConfigBuilder() {
		return new ConfigBuilder();
	}

	/** Binds the push channel to this user ("" for none) and tells the server when connected. */
	public static void startWithUserid(String userid) {
		PushClient2 client = PushClient2.getInstance();
		if (client.getContext() == null) {
			return;
		}
		client.setUserid(userid == null ? "" : userid);
		if (client.isTcpclientActive()) {
			client.commitUpdate();
		}
	}

	public static void userLogout() {
		if (!TextUtils.isEmpty(PushClient2.getInstance().getUserid())) {
			startWithUserid("");
		}
	}
}
