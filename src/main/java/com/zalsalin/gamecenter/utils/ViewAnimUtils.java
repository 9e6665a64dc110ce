package com.zalsalin.gamecenter.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Height animations that open and close a detail block. */
public class ViewAnimUtils {

	public static void expand(final View v, int duration) {
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int target = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		animate(v, 0, target, duration, View.VISIBLE);
	}

	public static void collapse(final View v, int duration) {
		animate(v, v.getHeight(), 0, duration, View.GONE);
	}

	private static void animate(final View v, int from, final int to, int duration, final int endVisibility) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				v.getLayoutParams().height = value;
				if (value == to) {
					v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					v.setVisibility(endVisibility);
				}
				v.requestLayout();
			}
		});
		animator.start();
	}
}
