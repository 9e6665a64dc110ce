package com.nordarex.yzvideo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public class ConnectionDetector {

	private static ConnectionDetector instance;
	private final Context context;

	private ConnectionDetector(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ConnectionDetector getConnectionDetector(Context context) {
		if (instance == null) {
			instance = new ConnectionDetector(context);
		}
		return instance;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
