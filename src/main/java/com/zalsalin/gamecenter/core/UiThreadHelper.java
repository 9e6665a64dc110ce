package com.zalsalin.gamecenter.core;

import android.os.Handler;
import android.os.Looper;

/** Holds a handler on the main thread for callbacks of network requests. */
public class UiThreadHelper {

	private static UiThreadHelper instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UiThreadHelper getInstance() {
		if (instance == null) {
			instance = new UiThreadHelper();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}
}
