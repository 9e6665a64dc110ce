package com.zalsalin.railwifi.fragment;

import android.view.View;

/**
 * Title bar of the tab fragments: a second tap within 500 ms scrolls the page back to the top.
 */
class TitleBarClickListener implements View.OnClickListener {
	private final TitleRootFragment fragment;

	TitleBarClickListener(TitleRootFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - fragment.lastTime < 500) {
			fragment.scrollToTop();
		}
		fragment.lastTime = now;
	}
}
