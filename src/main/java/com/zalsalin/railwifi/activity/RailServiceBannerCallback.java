package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.Collections;

/**
 * Answer of the train service banner request: the pictures go into the screen's banner (pager, indicator); a failed
 * or empty answer shows the no-network picture in its place.
 */
class RailServiceBannerCallback implements HttpResponse<GsonResponseObject.serviceBannerphotoResp> {
	private final RailServiceActivity activity;

	RailServiceBannerCallback(RailServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final GsonResponseObject.serviceBannerphotoResp resp) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				boolean ok = resp != null && "0".equals(resp.status) && resp.list != null && resp.list.length > 0;
				if (activity.netErrorView != null) {
					activity.netErrorView.setVisibility(ok ? View.GONE : View.VISIBLE);
				}
				if (!ok) {
					return;
				}
				activity.bannerItems.clear();
				Collections.addAll(activity.bannerItems, resp.list);
				activity.bannerPager.setAdapter(activity.bannerAdapter);
				activity.bannerAdapter.notifyDataSetChanged();
				if (activity.indicator != null) {
					activity.indicator.setViewPager(activity.bannerPager);
					activity.indicator.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onException(LKException exception) {
		onSuccess(null);
	}
}
