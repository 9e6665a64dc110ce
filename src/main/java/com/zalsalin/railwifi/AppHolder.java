package com.zalsalin.railwifi;

import com.facebook.react.ReactInstanceManager;
import com.talbevan.ttcloud.sdk.rn.LKReactInstanceManager;

/** Gives the screens the app's one React Native instance manager, built at the first ask. */
public class AppHolder {

	private static final AppHolder instance = new AppHolder();

	public static AppHolder getInstance() {
		return instance;
	}

	public ReactInstanceManager getReactInstanceManager() {
		return LKReactInstanceManager.getInstance().getOrCreateReactInstanceManager(null);
	}

	public boolean hasInstance() {
		return LKReactInstanceManager.getInstance().getReactInstanceManager() != null;
	}
}
