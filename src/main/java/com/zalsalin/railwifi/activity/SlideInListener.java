package com.zalsalin.railwifi.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Bottom bar sliding in: visible from the start, animState 1 while it moves.
 */
class SlideInListener implements Animation.AnimationListener {
	private final MainActivity activity;

	SlideInListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animState = 1;
		activity.bottomControl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animState = 0;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
