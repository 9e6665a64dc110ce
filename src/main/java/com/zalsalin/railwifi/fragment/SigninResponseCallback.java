package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SigninRequest (daily sign-in), posted to the logged-in header's Handler as -1171117; a failure posts it without obj.
 */
class SigninResponseCallback implements HttpResponse<GsonResponseObject.SigninResp> {
	private final UserIsLoginFragment owner;

	SigninResponseCallback(UserIsLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.SigninResp data) {
		owner.handler.obtainMessage(-1171117, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171117, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.SigninResp.class)).sendToTarget();
	}
}
