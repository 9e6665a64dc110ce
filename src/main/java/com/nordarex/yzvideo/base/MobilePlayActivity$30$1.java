/*
 * Countdown timer that, when it finishes, hides the large pay tip and shows the small tip instead
 * if the video is still unpaid. Ticks do nothing.
 */
package com.nordarex.yzvideo.base;

import android.os.CountDownTimer;
import android.view.View;

class MobilePlayActivity$30$1  extends CountDownTimer {
	 MobilePlayActivity$30$1(MobilePlayActivity$30 listener,
			 long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.listener = listener;
	}

	final MobilePlayActivity$30 listener;

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		listener.activity.llPayTipBig.setVisibility(View.GONE);
		if (!listener.activity.video.isPay()) {
			listener.activity.llPayTipSmall.setVisibility(View.VISIBLE);
		}
	}
}
