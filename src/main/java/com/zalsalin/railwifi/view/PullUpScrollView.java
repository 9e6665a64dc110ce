/*
 * ScrollView that calls OnPullUpListener once per gesture, when the finger drags more than 50 px
 * upward while the content is already scrolled to its bottom. Normal scrolling is always left to
 * the superclass.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 添加上拉回弹滚动事件的ScrollView 
 */
public class PullUpScrollView extends ScrollView {

	/**
	 * 0 means no start point has been captured yet, and -1 means the listener already fired in
	 * this gesture. DOWN and UP reset it to 0.
	 */
	private float startY = 0;
	private OnPullUpListener pullUpListener;
	
	public PullUpScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}
	
	public void setOnPullUpListener( OnPullUpListener pullUpListener ) {
		this.pullUpListener = pullUpListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();   // 触屏的Y坐标
		
		switch ( ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:  // 按下
			startY = 0;
			break;
		case MotionEvent.ACTION_UP:   // 向上放开
			startY = 0;
		    break;
		case MotionEvent.ACTION_MOVE:  // 滑动
			// The content counts as scrolled to its bottom when its height fits within the scroll
			// offset plus the view height. The start point is captured on the first move that
			// finds this.
			if (getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight() )
			{
				if (startY == 0)
				{
					startY = ev.getY();
				}
				// Example: a captured 900 and a current 840 give 60 > 50, so the listener fires.
				if (startY - ev.getY() > 50 && startY != -1)
				{
					// 相当于只执行一次
					startY = -1;
					if (pullUpListener != null)
					{
						pullUpListener.onPullUp();
					}
				}
			}
			
		    break;
		}
		
		return super.onTouchEvent(ev);
	}

	public static interface OnPullUpListener
	{
		public void onPullUp();
	}
}
