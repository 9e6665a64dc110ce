/*
 * GridView that measures to its full content height so it can sit inside a scrolling parent, and
 * swallows move events so it never scrolls itself.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

public class DisableScrollGridView extends GridView {

	public DisableScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DisableScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisableScrollGridView(Context context) {
		super(context);
	}

	/**
	 * 重写该方法，达到使GridView适应ScrollView的效果
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits. With
		// AT_MOST, the grid reports the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		ViewGroup.LayoutParams para = getLayoutParams();
		// Requires layout params to be present, which they are once the grid is in a parent.
		para.height = getMeasuredHeight();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Consuming moves stops the grid from scrolling while taps still reach it.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

}
