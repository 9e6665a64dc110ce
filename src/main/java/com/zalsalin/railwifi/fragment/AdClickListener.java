package com.zalsalin.railwifi.fragment;

import android.content.Intent;

import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * An ad of the train timeline page led to a screen: the click is counted with the screen it opens.
 */
class AdClickListener implements ActionIntentBuilder.ActionCallback {
	private final ReactNativieFragment fragment;

	AdClickListener(ReactNativieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(Intent intent) {
		StatisticsUtils.onEvent(fragment.getActivity(), "timeline_ad", intent.getComponent() == null ? ""
				: intent.getComponent().getShortClassName());
	}
}
