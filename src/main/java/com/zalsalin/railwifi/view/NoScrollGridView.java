/*
 * Grid view sized to show all its rows at once: onMeasure replaces the height spec with AT_MOST
 * Integer.MAX_VALUE >> 2, so the grid never scrolls inside its parent.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 固定布局的gridview
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
