package com.zalsalin.railwifi.activity;

import java.util.TimerTask;

/**
 * MainActivity's three-minute heartbeat: polls the server for unread messages.
 */
class HeartbeatTask extends TimerTask {
	private final MainActivity activity;

	HeartbeatTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.sendOnMsgRequest();
	}
}
