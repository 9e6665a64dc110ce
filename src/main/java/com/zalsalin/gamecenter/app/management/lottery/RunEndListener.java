package com.zalsalin.gamecenter.app.management.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When all eight cards are mixed, the draw light starts. */
class RunEndListener extends AnimatorListenerAdapter {

	private static int ended;
	private final LotteryActivity activity;

	RunEndListener(LotteryActivity activity, View cell) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (++ended == 8) {
			ended = 0;
			activity.resultReady = true;
			activity.startDraw();
		}
	}
}
