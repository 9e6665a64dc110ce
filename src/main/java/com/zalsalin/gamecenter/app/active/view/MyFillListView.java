package com.zalsalin.gamecenter.app.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyFillListView extends ListView {

	public MyFillListView(Context context) {
		super(context);
	}

	public MyFillListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two bits
	 * hold the mode; AT_MOST makes ListView measure every row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so the list is as tall as all of its items
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
