/*
 * A ScrollView that takes over a touch stream only when the drag is mostly vertical, so horizontal
 * drags stay with its children. The gesture listener's onScroll clears allowScroll on the first
 * move where horizontal distance beats vertical, and ACTION_UP sets it back for the next gesture.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView {
	private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener()); 
	private boolean allowScroll = true;
	
	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			allowScroll = true;
		}
		// Both must agree; because of short-circuit evaluation the detector only sees events the
		// ScrollView already wants to intercept.
		return (super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev));  
	}
	
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (allowScroll) {
				float absdx = Math.abs(distanceX);
				float absdy = Math.abs(distanceY);
				// Equal distances count as vertical; e.g. dx=10, dy=4 clears the flag until
				// ACTION_UP.
				allowScroll = absdy >= absdx;
			}
			return allowScroll;
		}
		
	}
	
}
