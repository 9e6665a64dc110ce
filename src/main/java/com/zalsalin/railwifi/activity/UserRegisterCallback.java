package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of UserRegisterRequester, posted to UserRegisterActivity's Handler as -1171127; a failure posts it without obj.
 */
class UserRegisterCallback implements HttpResponse<GsonResponseObject.UserRegisterResp> {
	private final UserRegisterActivity owner;

	UserRegisterCallback(UserRegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.UserRegisterResp data) {
		owner.handler.obtainMessage(-1171127, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171127, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.UserRegisterResp.class)).sendToTarget();
	}
}
