package com.zalsalin.railwifi.activity;

import android.view.View;

import com.nordarex1.yzvideo.entity.Video;

/**
 * "容我三思" of the mobile-data question before a replay: the video is not restarted.
 */
class VideoPayDialogConfirmListener implements View.OnClickListener {
	private final MovieDetailActivity activity;
	private final Video video;

	VideoPayDialogConfirmListener(MovieDetailActivity activity, Video video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
	}
}
