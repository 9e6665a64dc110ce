package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.HorizontalListView;

/**
 * A drag of the variety home's recommendation strip is counted.
 */
class RecommendScrollListener implements HorizontalListView.OnScrollStateChangedListener {
	private final VarietyMainActivity activity;

	RecommendScrollListener(VarietyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		if (scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
			StatisticsUtils.onEvent(activity, "varietyindex_recommend_slide");
		}
	}
}
