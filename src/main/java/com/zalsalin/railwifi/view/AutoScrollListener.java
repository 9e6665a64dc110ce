/*
 * Callbacks for scroll position changes and scroll end, each receiving the scrolling view.
 */
package com.zalsalin.railwifi.view;

public interface AutoScrollListener {
	public void onScrollChanged(AutoScrollview who, int l, int t, int oldl, int oldt);
	public void onEndScroll(AutoScrollview who);
}
