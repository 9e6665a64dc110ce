package com.zalsalin.railwifi.utils;

/** Told when a scrolling view outside it moves (View.onScrollChanged arguments). */
public interface OutScrollChangeListener {

	void onScrollChanged(int l, int t, int oldl, int oldt);
}
