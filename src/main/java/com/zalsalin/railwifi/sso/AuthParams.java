package com.zalsalin.railwifi.sso;

import android.content.Context;
import android.os.Bundle;

/** What the calling app asks with: its key and secret, its package and a state echoed back. */
class AuthParams {

	private String appKey;
	private String appSecret;
	private String packageName;
	private String state;

	static AuthParams fromBundle(Context context, Bundle bundle) {
		AuthParams params = new AuthParams();
		params.appKey = bundle.getString("appKey");
		params.appSecret = bundle.getString("appSecret");
		params.packageName = bundle.getString("packageName");
		params.state = bundle.getString("state");
		return params;
	}

	String getAppKey() {
		return appKey;
	}

	String getAppSecret() {
		return appSecret;
	}

	String getPackageName() {
		return packageName;
	}

	String getState() {
		return state;
	}
}
