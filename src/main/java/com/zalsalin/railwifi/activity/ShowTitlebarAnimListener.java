package com.zalsalin.railwifi.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The title bar is visible as soon as it starts sliding in.
 */
class ShowTitlebarAnimListener implements Animation.AnimationListener {
	private final TitleRootActivity activity;

	ShowTitlebarAnimListener(TitleRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.rlyTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
