package com.zalsalin.gamecenter.app.recommend.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns and moves a SuperscriptView into its slanted corner place (angle and offsets from the view). */
class SuperscriptAnimation extends Animation {

	private final SuperscriptView view;

	SuperscriptAnimation(SuperscriptView view) {
		this.view = view;
		setDuration(0);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.getMatrix().setRotate(view.angle);
		t.getMatrix().postTranslate(view.translateX, view.translateY);
	}
}
