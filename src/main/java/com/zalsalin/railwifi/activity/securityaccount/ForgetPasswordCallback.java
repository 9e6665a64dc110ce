package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of ForgetPasswordRequest, posted to LkPwdActivity's Handler as -1171112; a failure posts it without obj.
 */
class ForgetPasswordCallback implements HttpResponse<GsonResponseObject.ForgetPasswordResp> {
	private final LkPwdActivity owner;

	ForgetPasswordCallback(LkPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.ForgetPasswordResp data) {
		owner.handler.obtainMessage(-1171112, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171112, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.ForgetPasswordResp.class)).sendToTarget();
	}
}
