package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetTokenByCodeRequest, posted to UserLoginActivity's Handler as -1170890; a failure posts it without obj.
 */
class TokenCallback implements HttpResponse<GsonResponseObject.GetTokenByCodeResp> {
	private final UserLoginActivity owner;

	TokenCallback(UserLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetTokenByCodeResp data) {
		owner.handler.obtainMessage(-1170890, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170890, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.GetTokenByCodeResp.class)).sendToTarget();
	}
}
