package com.zalsalin.railwifi.activity;

import android.view.animation.Animation;

/**
 * End of the tip button's slide: the button has changed sides (shown or tucked away).
 */
class DashangAnimationListener implements Animation.AnimationListener {
	private final MovieDetailActivity activity;

	DashangAnimationListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.dashangShown = !activity.dashangShown;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
