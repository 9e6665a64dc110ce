package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List whose rows slide left to reveal a right-hand part (delete etc.) of the given width. A row opened past half
 * of that width stays open; a tap elsewhere or a new swipe closes it. Header rows may be kept from sliding.
 */
public class SwipeListView extends ListView {

	private int rightViewWidth;
	private boolean headerViewCanSwipe = true;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private View touchedRow;
	private View openRow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRightViewWidth(int width) {
		this.rightViewWidth = width;
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	public void setHeaderViewCanSwipe(boolean canSwipe) {
		this.headerViewCanSwipe = canSwipe;
	}

	private View rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION || (!headerViewCanSwipe && position < getHeaderViewsCount())) {
			return null;
		}
		return getChildAt(position - getFirstVisiblePosition());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchedRow = rowAt(downX, downY);
			if (openRow != null && openRow != touchedRow) {
				openRow.scrollTo(0, 0);
				openRow = null;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (touchedRow != null && rightViewWidth > 0 && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping || touchedRow == null) {
			return super.onTouchEvent(ev);
		}
		int base = touchedRow == openRow ? rightViewWidth : 0;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int scroll = (int) (base - (ev.getX() - downX));
			touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, scroll)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchedRow.getScrollX() > rightViewWidth / 2) {
				touchedRow.scrollTo(rightViewWidth, 0);
				openRow = touchedRow;
			} else {
				touchedRow.scrollTo(0, 0);
				if (openRow == touchedRow) {
					openRow = null;
				}
			}
			swiping = false;
			return true;
		default:
			return true;
		}
	}
}
