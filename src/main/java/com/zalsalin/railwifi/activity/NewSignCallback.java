package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of NewSignRequest, posted to UserSignActivity's Handler as -1170920; a failure posts it without obj.
 */
class NewSignCallback implements HttpResponse<GsonResponseObject.NewSignResp> {
	private final UserSignActivity owner;

	NewSignCallback(UserSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.NewSignResp data) {
		owner.handler.obtainMessage(-1170920, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170920, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.NewSignResp.class)).sendToTarget();
	}
}
