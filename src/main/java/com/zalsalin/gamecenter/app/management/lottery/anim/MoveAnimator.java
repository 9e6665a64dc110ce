package com.zalsalin.gamecenter.app.management.lottery.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Moves a prize card to the target cell and back, to mix the cards before a draw. */
public class MoveAnimator {

	static final long DURATION = 600;

	private final View view;
	private View target;
	private Animator.AnimatorListener listener;

	public MoveAnimator(View view) {
		this.view = view;
	}

	public void setTarget(View target) {
		this.target = target;
	}

	public void setListener(Animator.AnimatorListener listener) {
		this.listener = listener;
	}

	public void start() {
		float dx = target.getLeft() - view.getLeft();
		float dy = target.getTop() - view.getTop();
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0f, dx, 0f),
				ObjectAnimator.ofFloat(view, "translationY", 0f, dy, 0f));
		set.setDuration(DURATION);
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}
}
