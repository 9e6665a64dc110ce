package com.zalsalin.gamecenter.app.management.lottery.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/** Turns a prize card over: the front turns away and the view behind it turns in. */
public class FlipAnimator {

	static final long HALF_DURATION = 250;

	private final View front;
	private View behind;
	private TimeInterpolator interpolator;
	private Animator.AnimatorListener listener;

	public FlipAnimator(View front) {
		this.front = front;
	}

	public void setBehindView(View behind) {
		this.behind = behind;
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setListener(Animator.AnimatorListener listener) {
		this.listener = listener;
	}

	public void start() {
		ObjectAnimator out = ObjectAnimator.ofFloat(front, "rotationY", 0f, 90f).setDuration(HALF_DURATION);
		ObjectAnimator in = ObjectAnimator.ofFloat(behind, "rotationY", -90f, 0f).setDuration(HALF_DURATION);
		out.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				front.setVisibility(View.INVISIBLE);
				front.setRotationY(0f);
				behind.setVisibility(View.VISIBLE);
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(out, in);
		if (interpolator != null) {
			set.setInterpolator(interpolator);
		}
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}
}
