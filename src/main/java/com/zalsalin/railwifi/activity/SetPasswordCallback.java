package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SetPasswordRequest, posted to UserLoginActivity's Handler as -1170889; a failure posts it without obj.
 */
class SetPasswordCallback implements HttpResponse<GsonResponseObject.SetPasswordResp> {
	private final UserLoginActivity owner;

	SetPasswordCallback(UserLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.SetPasswordResp data) {
		owner.handler.obtainMessage(-1170889, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170889, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.SetPasswordResp.class)).sendToTarget();
	}
}
