package com.zalsalin.railwifi.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The title bar is gone once it has slid out.
 */
class HideTitlebarAnimListener implements Animation.AnimationListener {
	private final TitleRootActivity activity;

	HideTitlebarAnimListener(TitleRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.rlyTitle.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
