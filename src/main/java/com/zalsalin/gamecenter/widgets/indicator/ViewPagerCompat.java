/*
 * A ViewPager whose touch paging can be locked; while locked it declines to intercept touches and
 * ignores left and right arrow scrolling.
 */
package com.zalsalin.gamecenter.widgets.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

	private boolean touchLocked = false;

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置viewpager是否允许手势(使用假假滑动)
	 */
	public void setViewTouchMode(boolean touchable) {
		// 如果需要设置为true，并且当前不处于真假滚动模式下
		if (touchable && (!isFakeDragging())) {
			// 使用真假滚动
			beginFakeDrag();
		}
		// 如果需要设置为false，并且当前处于真假滚动模式
		else if ((!touchable) && (isFakeDragging())) {
			// 结束假假滚动
			endFakeDrag();
		}
		// When true, a fake drag is held open and the flag blocks interception and arrow scrolls;
		// false ends the fake drag.
		touchLocked = touchable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 允许touch，调用父类的拦截
		return (touchLocked) ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)  {
		boolean returnResult = false;

		// 调用父类的防范
		try {
			// Any exception from the base handler is swallowed, and the event is reported as
			// unhandled.
			returnResult = super.onTouchEvent(ev);
		} catch (Exception e){

		}

		// 返回最终结果
		return returnResult;
	}

	@Override
	public boolean arrowScroll(int direction) {
		// Other directions, such as up or down, return false without scrolling.
		return ((!touchLocked) && ((direction == FOCUS_LEFT) || (direction == FOCUS_RIGHT))) ? super
				.arrowScroll(direction) : false;
	}

}
