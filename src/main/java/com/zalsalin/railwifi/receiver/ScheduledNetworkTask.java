package com.zalsalin.railwifi.receiver;

/** A change between mobile and no network: the train's Wi-Fi is left. */
class ScheduledNetworkTask implements Runnable {

	private final WifiConnectReceiver receiver;

	ScheduledNetworkTask(WifiConnectReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		NetworkStateTask.leaveRailwifi();
	}
}
