package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

/**
 * MainActivity's start-up thread: asks the train server for its base info (train number) when on the train Wi-Fi.
 */
class BackgroundTask implements Runnable {
	private final MainActivity activity;

	BackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (WifiConnectReceiver.isRailwifi()) {
			WifiConnectReceiver.sendBaseInfoRequest();
		}
	}
}
