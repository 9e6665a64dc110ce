package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.view.HorizontalListView;

/**
 * When the month strip stops scrolling, its arrows are updated.
 */
class VarietyMonthScrollListener implements HorizontalListView.OnScrollStateChangedListener {
	private final VarietyDetailsActivity activity;

	VarietyMonthScrollListener(VarietyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
			activity.updateTagButtons();
		}
	}
}
