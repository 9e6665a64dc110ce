package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of EmailUpdatePasswordRequest, posted to UserLoginActivity's Handler as -1170904; a failure posts it without obj.
 */
class EmailPasswordCallback implements HttpResponse<GsonResponseObject.EmailUpdatePasswordResp> {
	private final UserLoginActivity owner;

	EmailPasswordCallback(UserLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.EmailUpdatePasswordResp data) {
		owner.handler.obtainMessage(-1170904, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170904, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.EmailUpdatePasswordResp.class)).sendToTarget();
	}
}
