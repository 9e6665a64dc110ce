package com.zalsalin.railwifi.receiver;

import java.util.TimerTask;

import android.content.Context;

import com.zalsalin.railwifi.network.Requester;

/** A second after joining an open Wi-Fi: asks the base info, whose reply tells a train's Wi-Fi. */
class DelayedConnectTask extends TimerTask {

	private final WifiStateReceiver receiver;
	private final Context context;

	DelayedConnectTask(WifiStateReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		Requester.requestBaseInfo(receiver.handler);
	}
}
