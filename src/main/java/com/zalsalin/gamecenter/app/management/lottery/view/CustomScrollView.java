/*
 * ScrollView whose scrolling can be switched on and off at runtime with setScrollingEnabled. When
 * it is off, the view does not take touches from its children in onInterceptTouchEvent and does
 * not accept the ACTION_DOWN that starts a gesture, so under Android's dispatch rules it gets no
 * later events of that gesture.
 */
package com.zalsalin.gamecenter.app.management.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以关闭滑动的ScrollView（关闭时不拦截触摸事件，也不处理按下事件）
 */
public class CustomScrollView extends ScrollView {



	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CustomScrollView(Context context) {
		super(context);
	}


	//是否允许滑动
	private boolean scrollingEnabled = true;
	public void setScrollingEnabled(boolean enabled) {	      
		scrollingEnabled = enabled; 
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) { 
		// Only ACTION_DOWN depends on the flag, and when scrolling is off it returns false without
		// calling super.
		boolean ret = scrollingEnabled;


		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scrollingEnabled) {
				ret = super.onTouchEvent(ev);
			}

			break;

		default:
			// Every other action goes to ScrollView whatever the flag is.
			ret = super.onTouchEvent(ev);
			break;
		}
		return ret;
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the whole gesture to the child views while scrolling is off.
		if (!scrollingEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
