package com.zalsalin.gamecenter.app.management.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When all eight cards have turned, they are mixed. */
class FlipEndListener extends AnimatorListenerAdapter {

	private static int ended;
	private final LotteryActivity activity;

	FlipEndListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (++ended == 8) {
			ended = 0;
			activity.runSpinAnimation();
		}
	}
}
