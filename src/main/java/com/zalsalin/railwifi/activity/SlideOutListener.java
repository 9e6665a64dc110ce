package com.zalsalin.railwifi.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Bottom bar sliding out: animState 2 while it moves, gone at the end.
 */
class SlideOutListener implements Animation.AnimationListener {
	private final MainActivity activity;

	SlideOutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animState = 2;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animState = 0;
		activity.bottomControl.clearAnimation();
		activity.bottomControl.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
