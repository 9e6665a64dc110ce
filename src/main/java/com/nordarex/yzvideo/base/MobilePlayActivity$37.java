/*
 * Play button for remote playback with three states. It pauses while playing, resumes from the
 * position shown in currenttv when paused, and otherwise starts the video's first address.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

class MobilePlayActivity$37 implements View.OnClickListener {
	 MobilePlayActivity$37(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.mPlaying) {
			activity.pause();
		} else if (activity.mPaused) {
			String poitiion = activity.currenttv.getText().toString().trim();
			activity.goon(poitiion);
		} else {
			activity.play(activity.video.getMultiAddress()[0]);
		}
	}
}
