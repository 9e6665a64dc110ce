package com.zalsalin.railwifi.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Auto-scrolling banner pager of the variety home (left and right arrows turn it by hand).
 */
public class AutoScrollViewPagerExtend extends AutoScrollViewPager {

	public AutoScrollViewPagerExtend(Context context) {
		super(context);
	}

	public AutoScrollViewPagerExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
