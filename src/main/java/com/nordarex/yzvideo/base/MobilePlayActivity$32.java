/*
 * Dialog button handler that removes pending messages 136, 133 and 145 from _mhandler so they
 * cannot fire after playback closes. It then clears is_complete and closes playback through the
 * controller.
 */
package com.nordarex.yzvideo.base;

import android.content.DialogInterface;

class MobilePlayActivity$32 implements
DialogInterface.OnClickListener {
	 MobilePlayActivity$32(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void onClick(DialogInterface dialog,
			 int which) {
		activity._mhandler.removeMessages(136);
		activity._mhandler.removeMessages(133);
		activity._mhandler.removeMessages(145);
		if (activity.mMediaController != null) {
			activity.mMediaController.is_complete = false;
			activity.mMediaController.closePlay();
		}
	}
}
