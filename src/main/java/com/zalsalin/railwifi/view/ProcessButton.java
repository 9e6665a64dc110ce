package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that fills from the left with its progress drawable as the progress (0 to 100) grows, under its text.
 */
public class ProcessButton extends Button {

	private Drawable progressDrawable;
	int progress;

	public ProcessButton(Context context) {
		super(context);
	}

	public ProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressDrawable(Drawable drawable) {
		this.progressDrawable = drawable;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawProgress(canvas, progressDrawable, progress);
		super.onDraw(canvas);
	}

	void drawProgress(Canvas canvas, Drawable drawable, int progress) {
		if (drawable != null && progress > 0) {
			drawable.setBounds(0, 0, getWidth() * progress / 100, getHeight());
			drawable.draw(canvas);
		}
	}
}
