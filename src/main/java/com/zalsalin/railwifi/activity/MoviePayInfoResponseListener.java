package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MoviePayInfoRequest, posted to MovieDetailActivity's Handler as -1170875; a failure posts it without obj.
 */
class MoviePayInfoResponseListener implements HttpResponse<GsonResponseObject.MoviePayInfoResp> {
	private final MovieDetailActivity owner;

	MoviePayInfoResponseListener(MovieDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MoviePayInfoResp data) {
		owner.handler.obtainMessage(-1170875, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170875).sendToTarget();
	}
}
