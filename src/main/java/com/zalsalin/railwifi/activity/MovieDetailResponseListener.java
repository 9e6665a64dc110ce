package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MovieDetailRequest, posted to MovieDetailActivity's Handler as -1171081; a refusal posts the refused reply, a failure no obj.
 */
class MovieDetailResponseListener implements HttpResponse<GsonResponseObject.movieDetailResp> {
	private final MovieDetailActivity owner;

	MovieDetailResponseListener(MovieDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.movieDetailResp data) {
		owner.handler.obtainMessage(-1171081, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171081, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.movieDetailResp.class)).sendToTarget();
	}
}
