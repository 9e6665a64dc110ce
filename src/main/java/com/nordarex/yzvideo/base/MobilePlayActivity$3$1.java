/*
 * Runnable that sets the controller's isfirst flag and dismisses the friends popup. Both
 * references are checked for null again because it runs 2000 ms after being scheduled.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$3$1 implements Runnable {
	MobilePlayActivity$3$1(MobilePlayActivity$3 listener) {
		this.listener = listener;
	}

	final MobilePlayActivity$3 listener;

	@Override
	public void run() {
		if (listener.activity.mMediaController != null
				&& listener.activity.mMediaController.pwFriends != null) {
			listener.activity.mMediaController.isfirst = true;
			listener.activity.mMediaController.pwFriends.dismiss();
		}
	}
}
