/*
 * ScrollView that reports each new vertical scroll offset to a ScrollListener. It takes over
 * touches only for gestures that move more vertically than horizontally, which leaves horizontal
 * swipes to its children.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	private ScrollListener scrollListener;

	public interface ScrollListener {

		/**
		 * 监听滚动
		 * 
		 * @param scrollTop
		 *            滚动的高度
		 */
		void onScrolled(int scrollTop);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollDirectionDetector());
		setFadingEdgeLength(0);
	}

	public void setScrollChangedListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollListener != null) {
			// The listener receives the new top offset t before ScrollView's own handling runs.
			scrollListener.onScrolled(t);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean b = super.onInterceptTouchEvent(ev);
		boolean vertical = gestureDetector.onTouchEvent(ev);
		// Intercepts only when ScrollView itself would and the detector's onScroll judged the
		// motion vertical.
		return b && vertical;

	}

	class ScrollDirectionDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Example: distanceY 12 against distanceX 5 counts as vertical; a tie counts as
			// horizontal.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}

}
