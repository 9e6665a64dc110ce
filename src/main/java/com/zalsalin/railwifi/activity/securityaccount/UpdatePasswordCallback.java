package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of UpdatePasswordRequest, posted to LkPwdActivity's Handler as -1170905; a failure posts it without obj.
 */
class UpdatePasswordCallback implements HttpResponse<GsonResponseObject.UpdatePasswordResp> {
	private final LkPwdActivity owner;

	UpdatePasswordCallback(LkPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.UpdatePasswordResp data) {
		owner.handler.obtainMessage(-1170905, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170905, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.UpdatePasswordResp.class)).sendToTarget();
	}
}
