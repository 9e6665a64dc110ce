package com.zalsalin.railwifi.activity;

/**
 * Closes the tip result screen (three seconds after it opened).
 */
class ResultFinishTask implements Runnable {
	private final DaShangResultActivity activity;

	ResultFinishTask(DaShangResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
