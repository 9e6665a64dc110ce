package com.zalsalin.railwifi.fragment;

import android.content.Intent;

import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * An ad of the city circle page led to a screen: the click is counted with the screen it opens.
 */
class CityCircleActionCallback implements ActionIntentBuilder.ActionCallback {
	private final CityCircleFragment fragment;

	CityCircleActionCallback(CityCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(Intent intent) {
		StatisticsUtils.onEvent(fragment.getActivity(), "citycircle_ad", intent.getComponent() == null ? ""
				: intent.getComponent().getShortClassName());
	}
}
