/*
 * Pay dialog listener that forwards result and benefit-failure callbacks through the activity's
 * _mhandler, so the activity handles them on that handler's thread. Cancelling clears needPause
 * and resumes playback.
 */
package com.nordarex.yzvideo.base;

import com.zalsalin.railwifi.dialog.PayDialog;

class MobilePlayActivity$29 implements PayDialog.OnPayListener {
	 MobilePlayActivity$29(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void callPayResult(int resultCode, String message) {
		activity._mhandler.post(new MobilePlayActivity$29$1(this, resultCode, message));
	}

	@Override
	public void failBenefit() {
		activity._mhandler.post(new MobilePlayActivity$29$2(this));
	}

	@Override
	public void payCancel() {//支付功能 退出
		activity.needPause = false;
		if (activity.mMediaController != null
				&& !activity.mMediaController.mPlayer.isPlaying()) {
			// doPauseResume toggles the player, so it is called only when the player is not
			// already playing.
			activity.mMediaController.doPauseResume();
		}
	}
}
