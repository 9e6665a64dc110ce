package com.zalsalin.railwifi.activity;

/**
 * Opening the official conversation marks its stored messages read (off the UI thread).
 */
class OfficialInfoLoader extends Thread {
	private final MessageOneToOneActivity activity;

	OfficialInfoLoader(MessageOneToOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageOneToOneActivity.setMsgsRead(activity, true);
	}
}
