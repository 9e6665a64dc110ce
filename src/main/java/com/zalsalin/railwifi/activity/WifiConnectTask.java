package com.zalsalin.railwifi.activity;

import android.content.Intent;

import com.zalsalin.railwifi.service.ConnectWifiService;

/**
 * On a Wi-Fi that is not the train's: starts the service that looks for the train Wi-Fi and joins it.
 */
class WifiConnectTask implements Runnable {
	private final MainActivity activity;

	WifiConnectTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startService(new Intent(activity, ConnectWifiService.class));
	}
}
