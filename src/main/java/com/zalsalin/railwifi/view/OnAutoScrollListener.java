package com.zalsalin.railwifi.view;

/** Scrolls of an AutoScrollview: every move (new x, y, then old) and the end of a scroll. */
public interface OnAutoScrollListener {
	void onScroll(AutoScrollview view, int x, int y, int oldx, int oldy);

	void onEndScroll(AutoScrollview view);
}
