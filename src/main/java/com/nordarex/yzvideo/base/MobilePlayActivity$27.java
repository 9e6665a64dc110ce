/*
 * Click handler that only acts when the tip label shows one fixed text. In that case it restarts
 * mVideoView from position 0 and logs a "videopay_tip" event with objId&type and value "4"; any
 * other label makes the click do nothing.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

class MobilePlayActivity$27 implements View.OnClickListener {
	MobilePlayActivity$27(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void onClick(View arg0) {
		if ("重新观看".equals(activity.tvPayMsgSuf.getText().toString())) {
			activity.mVideoView.seekTo(0);
			activity.mVideoView.start();

			StatisticsUtils.trackEvent(activity, "videopay_tip",
					MobilePlayActivity.objId + "&" + MobilePlayActivity.type,
					"4");
		}
	}
}
