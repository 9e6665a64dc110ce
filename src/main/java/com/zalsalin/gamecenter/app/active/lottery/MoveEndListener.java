package com.zalsalin.gamecenter.app.active.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When all eight cards are mixed, the draw light starts. */
class MoveEndListener extends AnimatorListenerAdapter {

	private static int ended;
	private final ActiveLotteryActivity activity;

	MoveEndListener(ActiveLotteryActivity activity, View view) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (++ended == 8) {
			ended = 0;
			activity.readyToDraw = true;
			activity.startDraw();
		}
	}
}
