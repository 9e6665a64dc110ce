package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * Title bar of the titled screens: a second tap within 500 ms is the screen's double click (scroll to top).
 */
class TitleClickListener implements View.OnClickListener {
	private final TitleRootActivity activity;

	TitleClickListener(TitleRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - activity.lastClickTime < 500) {
			activity.onDoubleClick();
		}
		activity.lastClickTime = now;
	}
}
