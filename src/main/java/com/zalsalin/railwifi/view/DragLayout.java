package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout holding the music bar (its last child), which can be dragged up and down inside it; open() shows it in place,
 * reset()/resetPosition() put it back where it started.
 */
public class DragLayout extends FrameLayout {

	private float lastY;
	private boolean dragging;
	private boolean onBar;

	public DragLayout(Context context) {
		super(context);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void open() {
		setVisibility(View.VISIBLE);
		resetPosition();
	}

	public void reset() {
		resetPosition();
	}

	public void resetPosition() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
			dragging = false;
			View bar = getChildAt(getChildCount() - 1);
			// Only the bar's shown content (its first child) counts: not a hidden bar, nor the empty row beside the mini bar.
			View shown = bar instanceof ViewGroup ? ((ViewGroup) bar).getChildAt(0) : null;
			onBar = shown != null && bar.getVisibility() == View.VISIBLE && ev.getY() >= bar.getTop() + bar.getTranslationY()
					&& ev.getY() < bar.getBottom() + bar.getTranslationY()
					&& ev.getX() >= bar.getLeft() + shown.getLeft() && ev.getX() < bar.getLeft() + shown.getRight();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onBar && Math.abs(ev.getY() - lastY) > 20) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			View child = getChildAt(getChildCount() - 1);
			float dy = event.getY() - lastY;
			float max = getHeight() - child.getBottom();
			float min = -child.getTop();
			child.setTranslationY(Math.max(min, Math.min(max, child.getTranslationY() + dy)));
			lastY = event.getY();
			return true;
		}
		return dragging || super.onTouchEvent(event)
				|| (event.getActionMasked() == MotionEvent.ACTION_DOWN && onBar);
	}
}
