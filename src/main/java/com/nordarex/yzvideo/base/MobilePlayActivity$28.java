/*
 * Countdown timer that hides both the large and the small pay tips when it finishes. Ticks do
 * nothing, so only the total duration passed to the constructor matters.
 */
package com.nordarex.yzvideo.base;

import android.os.CountDownTimer;
import android.view.View;

class MobilePlayActivity$28 extends CountDownTimer {
	 MobilePlayActivity$28(MobilePlayActivity activity,
			 long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		activity.llPayTipBig.setVisibility(View.GONE);
		activity.llPayTipSmall.setVisibility(View.GONE);
	}
}
