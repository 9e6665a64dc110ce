package com.zalsalin.railwifi.activity;

/**
 * On the train Wi-Fi (the base info that tells so has just come): reloads the channel lists for the on-train set.
 */
class NetRailwifiTask implements Runnable {
	private final MainActivity activity;

	NetRailwifiTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.requestChannelList();
	}
}
