package com.zalsalin.railwifi.activity;

import android.view.ViewTreeObserver;

/**
 * Once the month strip is laid out, its scroll arrows follow what is visible.
 */
class VarietyMonthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final VarietyDetailsActivity activity;

	VarietyMonthLayoutListener(VarietyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.monthList.getChildCount() > 0) {
			activity.scrollTagsEnabled = true;
			activity.updateTagButtons();
		}
	}
}
