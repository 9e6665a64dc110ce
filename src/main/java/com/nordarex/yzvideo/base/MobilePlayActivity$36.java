/*
 * Close button for the DLNA window. If the window is showing, it dismisses it, stops remote
 * playback and resumes locally: through the pause button for live streams, or by starting the
 * player otherwise.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

class MobilePlayActivity$36 implements View.OnClickListener {
	 MobilePlayActivity$36(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.dlna_window != null && activity.dlna_window.isShowing()) {
			activity.dlna_window.dismiss();
			activity.stop();

			if (activity.live) {
				activity.mMediaController.mPauseButton.performClick();
			} else {
				activity.mMediaController.mPlayer.start();
			}
		}
	}
}
