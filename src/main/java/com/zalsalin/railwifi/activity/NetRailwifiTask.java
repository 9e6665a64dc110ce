package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

/**
 * On the train Wi-Fi: fetches the train's base info and reloads the channel lists for the on-train set.
 */
class NetRailwifiTask implements Runnable {
	private final MainActivity activity;

	NetRailwifiTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WifiConnectReceiver.sendBaseInfoRequest();
		BaseActivity.requestChannelList();
	}
}
