package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Progress button of a download: at 100 it shows its complete drawable in full.
 */
public class SubmitProcessButton extends ProcessButton {

	private Drawable completeDrawable;

	public SubmitProcessButton(Context context) {
		super(context);
	}

	public SubmitProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCompleteDrawable(Drawable drawable) {
		this.completeDrawable = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress >= 100 && completeDrawable != null) {
			drawProgress(canvas, completeDrawable, 100);
		}
		super.onDraw(canvas);
	}
}
