package com.zalsalin.railwifi.monitor;

import android.content.Context;

import com.zalsalin.railwifi.network.GsonResponseObject;

/** The main screen's view of the network: the train's info while on its Wi-Fi. */
public class NetworkMonitor {

	public GsonResponseObject.BaseInfoResp railwifiInfo;

	private Context context;

	public NetworkMonitor(Context context) {
		this.context = context;
	}

	public void release() {
		railwifiInfo = null;
		context = null;
	}
}
