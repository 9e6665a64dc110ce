package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SubmitUaRequest, posted to UserForgetPassActivity's Handler as -1171104; a failure posts it without obj.
 */
class ForgetPassUaListener implements HttpResponse<GsonResponseObject.uaResponse> {
	private final UserForgetPassActivity owner;

	ForgetPassUaListener(UserForgetPassActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.uaResponse data) {
		owner.handler.obtainMessage(-1171104, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171104).sendToTarget();
	}
}
