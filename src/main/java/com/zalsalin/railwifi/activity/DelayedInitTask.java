package com.zalsalin.railwifi.activity;

/**
 * Posted by MainActivity.onCreate: starts the background work once the first frame is on its way.
 */
class DelayedInitTask implements Runnable {
	private final MainActivity activity;

	DelayedInitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.startBackgroundTask();
		}
	}
}
