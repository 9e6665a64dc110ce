/*
 * Banner pager that keeps its parent from taking over horizontal swipes. A press blocks parent
 * interception, each move blocks it only while the horizontal distance from the press exceeds the
 * vertical one minus slopTolerance, and release or cancel gives control back. With a tolerance of
 * 0, moving 30 across and 20 down stays in the pager, while 10 across and 40 down lets the parent
 * scroll. Every event is still passed on to the superclass.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPager;

public class GameCenterAutoScrollViewPager extends AutoScrollViewPager {

	/**
	 * Subtracted from the vertical distance; 0 means any move more horizontal than vertical counts
	 * as a swipe.
	 */
	int slopTolerance = 0;
	float downX, downY;
	
	public GameCenterAutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameCenterAutoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent (MotionEvent ev){
	switch ( ev.getAction() ) {
	   case MotionEvent.ACTION_DOWN:
	       downX = ev.getX();
	       downY = ev.getY();
	       // Disallow parent to intercept touch events.
	       getParent().requestDisallowInterceptTouchEvent(true);
	       break;

	   case MotionEvent.ACTION_MOVE:
	       final float x = ev.getX();
	       final float y = ev.getY();
	       final float dx = Math.abs(x - downX);
	       final float dy = Math.abs(y - downY);
	       // Disallow parent to intercept horizontal drags.
	       getParent().requestDisallowInterceptTouchEvent(dx > dy - slopTolerance);
	       break;

	   case MotionEvent.ACTION_UP:
	   case MotionEvent.ACTION_CANCEL:
	       // Allow parent to intercept touch events.
	       getParent().requestDisallowInterceptTouchEvent(false);
	       break;
	}
	return super.dispatchTouchEvent(ev);
	}
	
}
