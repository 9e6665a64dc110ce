/*
 * Runnable that passes the stop result to showPlay; it is posted with runOnUiThread, so it runs on
 * the UI thread.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$35$1 implements Runnable {
	MobilePlayActivity$35$1(MobilePlayActivity$35 listener, boolean result) {
		this.listener = listener;
		this.isSuccess = result;
	}

	final MobilePlayActivity$35 listener;
	final boolean isSuccess;

	public void run() {
		listener.activity.showPlay(isSuccess);
	}
}
