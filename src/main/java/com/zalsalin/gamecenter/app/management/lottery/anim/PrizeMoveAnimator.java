package com.zalsalin.gamecenter.app.management.lottery.anim;

import android.animation.Animator;
import android.view.View;

/** MoveAnimator with chained setters, as the points lottery uses it. */
public class PrizeMoveAnimator {

	private final MoveAnimator animator;

	public PrizeMoveAnimator(View view) {
		animator = new MoveAnimator(view);
	}

	public PrizeMoveAnimator setTargetView(View target) {
		animator.setTarget(target);
		return this;
	}

	public PrizeMoveAnimator setListener(Animator.AnimatorListener listener) {
		animator.setListener(listener);
		return this;
	}

	public void start() {
		animator.start();
	}
}
