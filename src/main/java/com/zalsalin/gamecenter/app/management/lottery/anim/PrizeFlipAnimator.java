package com.zalsalin.gamecenter.app.management.lottery.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;

/** FlipAnimator with chained setters, as the points lottery uses it. */
public class PrizeFlipAnimator {

	private final FlipAnimator animator;

	public PrizeFlipAnimator(View front) {
		animator = new FlipAnimator(front);
	}

	public PrizeFlipAnimator setTargetView(View behind) {
		animator.setBehindView(behind);
		return this;
	}

	public PrizeFlipAnimator setInterpolator(TimeInterpolator interpolator) {
		animator.setInterpolator(interpolator);
		return this;
	}

	public PrizeFlipAnimator setListener(Animator.AnimatorListener listener) {
		animator.setListener(listener);
		return this;
	}

	public void start() {
		animator.start();
	}
}
