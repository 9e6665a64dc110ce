package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of BindingEmailRequest, posted to EmailPwdActivity's Handler as -1170908; a failure posts it without obj.
 */
class BindEmailCallback implements HttpResponse<GsonResponseObject.BindingEmailResp> {
	private final EmailPwdActivity owner;

	BindEmailCallback(EmailPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.BindingEmailResp data) {
		owner.handler.obtainMessage(-1170908, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170908, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.BindingEmailResp.class)).sendToTarget();
	}
}
