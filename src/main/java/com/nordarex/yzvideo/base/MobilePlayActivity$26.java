/*
 * Timer task that samples total duration and played position from whichever of the two video views
 * is visible and playing, checking mVideoView first. When neither is, the previous values in
 * mvTotalTime and playedTime stay unchanged.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

import java.util.TimerTask;

class MobilePlayActivity$26 extends TimerTask {
	 MobilePlayActivity$26(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void run() {
		if (activity.mVideoView != null
				&& activity.mVideoView.getVisibility() == View.VISIBLE
				&& activity.mVideoView.isPlaying()) {
			// Here the duration comes from the field mDuration, while the other view is asked
			// through getDuration.
			activity.mvTotalTime = activity.mVideoView.mDuration;
			activity.playedTime = activity.mVideoView.getCurrentPosition();
		} else if (activity.yzVideoView != null
				&& activity.yzVideoView.getVisibility() == View.VISIBLE
				&& activity.yzVideoView.isPlaying()) {
			activity.mvTotalTime = activity.yzVideoView.getDuration();
			activity.playedTime = activity.yzVideoView.getCurrentPosition();
		}
	}
}
