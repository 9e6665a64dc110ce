package com.zalsalin.railwifi.fragment;

import android.content.Intent;

import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * A home banner led to a screen: the click is counted with the banner's name and type.
 */
class BannerActionListener implements ActionIntentBuilder.ActionCallback {
	private final HomePageBannerFragment fragment;
	private final String contentName;
	private final int type;

	BannerActionListener(HomePageBannerFragment fragment, String contentName, int type) {
		this.fragment = fragment;
		this.contentName = contentName;
		this.type = type;
	}

	@Override
	public void onAction(Intent intent) {
		StatisticsUtils.onEvent(fragment.getActivity(), "index_bigbanner", contentName, String.valueOf(type));
	}
}
