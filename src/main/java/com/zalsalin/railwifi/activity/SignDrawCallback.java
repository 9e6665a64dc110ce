package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of NewSignDrawRequest (sign prize draw), posted to UserSignActivity's Handler as -1170911; a failure posts it without obj.
 */
class SignDrawCallback implements HttpResponse<GsonResponseObject.NewSignDrawResp> {
	private final UserSignActivity owner;

	SignDrawCallback(UserSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.NewSignDrawResp data) {
		owner.handler.obtainMessage(-1170911, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170911, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.NewSignDrawResp.class)).sendToTarget();
	}
}
