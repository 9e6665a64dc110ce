package com.zalsalin.railwifi.receiver;

import com.zalsalin.railwifi.event.NetworkEvent;

import de.greenrobot.event.EventBus;

/** A Wi-Fi state change: on a connection the base info tells whether it is the train's Wi-Fi. */
class NetworkStateTask implements Runnable {

	private final WifiConnectReceiver receiver;

	NetworkStateTask(WifiConnectReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (WifiConnectReceiver.isWifiConnected()) {
			WifiConnectReceiver.sendBaseInfoRequest();
		} else {
			leaveRailwifi();
		}
	}

	static void leaveRailwifi() {
		WifiConnectReceiver.railwifiInfo = null;
		WifiConnectReceiver.setConnectedSsid("");
		EventBus.getDefault().post(NetworkEvent.NET_OTHERS);
	}
}
