package com.zalsalin.railwifi.activity;

/**
 * Off the train network: reloads the channel lists, whose answer switches the home page to the off-train set.
 */
class NetOthersTask implements Runnable {
	private final MainActivity activity;

	NetOthersTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.requestChannelList();
	}
}
