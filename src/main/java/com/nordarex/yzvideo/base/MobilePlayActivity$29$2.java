/*
 * Runnable posted to the activity's handler that calls processBenefit when it runs.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$29$2 implements Runnable {
	 MobilePlayActivity$29$2(MobilePlayActivity$29 listener) {
		this.listener = listener;
	}

	final MobilePlayActivity$29 listener;

	@Override
	public void run() {
		listener.activity.processBenefit();
	}
}
