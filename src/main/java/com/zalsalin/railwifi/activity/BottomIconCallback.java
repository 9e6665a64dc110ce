package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.Collections;

/**
 * Answer of BottomIconRequest: the server's five tab icons replace the built-in ones.
 */
class BottomIconCallback implements HttpResponse<GsonResponseObject.BottomIconResp> {
	private final MainActivity activity;

	BottomIconCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final GsonResponseObject.BottomIconResp resp) {
		if (resp == null || !"0".equals(resp.status) || resp.list == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.bottomIconList.clear();
				Collections.addAll(activity.bottomIconList, resp.list);
				activity.refreshTabState(activity.selectedIndex);
			}
		});
	}

	@Override
	public void onException(LKException exception) {
	}
}
