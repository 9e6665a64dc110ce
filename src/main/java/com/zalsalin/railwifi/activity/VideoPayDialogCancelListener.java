package com.zalsalin.railwifi.activity;

import android.view.View;

import com.nordarex1.yzvideo.entity.Video;

/**
 * "有钱任性" of the mobile-data question before a replay: mobile data is accepted and the video restarts.
 */
class VideoPayDialogCancelListener implements View.OnClickListener {
	private final MovieDetailActivity activity;
	private final Video video;

	VideoPayDialogCancelListener(MovieDetailActivity activity, Video video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		activity.canUse3G = true;
		activity.smpv.reStartPlay(video);
	}
}
