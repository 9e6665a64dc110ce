package com.zalsalin.railwifi.activity;

/** Runs a moment after the rail travel screen opened: asks for the lines (and the pictures on top). */
class TopPicsDelayedInit implements Runnable {
	private final RailTravelActivity activity;

	TopPicsDelayedInit(RailTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.requestLines();
		}
	}
}
