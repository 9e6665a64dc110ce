/*
 * Background thread that asks mController to stop playback on mDevice, then posts the boolean
 * result back to the UI thread for showPlay.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$35 extends Thread {
	 MobilePlayActivity$35(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	public void run() {

		final boolean result = activity.mController.stop(activity.mDevice);
		activity.runOnUiThread(new MobilePlayActivity$35$1(this, result));
	}
}
