package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of TvDetailRequest, posted to TvDetailsActivity's Handler as -1171049; a refusal posts the refused reply, a failure no obj.
 */
class TvDetailResponseCallback implements HttpResponse<GsonResponseObject.TvDetailsResp> {
	private final TvDetailsActivity owner;

	TvDetailResponseCallback(TvDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.TvDetailsResp data) {
		owner.handler.obtainMessage(-1171049, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171049, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.TvDetailsResp.class)).sendToTarget();
	}
}
