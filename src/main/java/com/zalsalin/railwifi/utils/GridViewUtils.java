package com.zalsalin.railwifi.utils;

import android.widget.GridView;

/** GridView measures. */
public class GridViewUtils {

	public static int getGridViewVerticalSpacing(GridView gridView) {
		return gridView.getVerticalSpacing();
	}
}
