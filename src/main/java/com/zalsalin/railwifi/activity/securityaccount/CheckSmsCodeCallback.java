package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of CheckSmsCodeRequest, posted to LkPwdActivity's Handler as -1170891; a failure posts it without obj.
 */
class CheckSmsCodeCallback implements HttpResponse<GsonResponseObject.CheckSmsCodeResp> {
	private final LkPwdActivity owner;

	CheckSmsCodeCallback(LkPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.CheckSmsCodeResp data) {
		owner.handler.obtainMessage(-1170891, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170891, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.CheckSmsCodeResp.class)).sendToTarget();
	}
}
