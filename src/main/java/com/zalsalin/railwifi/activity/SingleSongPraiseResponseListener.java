package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of a song praise: the icon and count were already changed on tap, so only a failure is told.
 */
class SingleSongPraiseResponseListener implements HttpResponse<GsonResponseObject.PraiseResp> {
	private final SingleSongDetailActivity activity;

	SingleSongPraiseResponseListener(SingleSongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GsonResponseObject.PraiseResp data) {
		if (data == null || !"0".equals(data.status)) {
			onException(null);
		}
	}

	@Override
	public void onException(LKException exception) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainApplication.showToast(R.drawable.qjts_02, "网络不佳，请稍后再试！");
			}
		});
	}
}
