package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of LoginRequest, posted to UserLoginActivity's Handler as -1171120; a failure posts it without obj.
 */
class LoginResponseCallback implements HttpResponse<GsonResponseObject.LoginResp> {
	private final UserLoginActivity owner;

	LoginResponseCallback(UserLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.LoginResp data) {
		owner.handler.obtainMessage(-1171120, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171120, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.LoginResp.class)).sendToTarget();
	}
}
