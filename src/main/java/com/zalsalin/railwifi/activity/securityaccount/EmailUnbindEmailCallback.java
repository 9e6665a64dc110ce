package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of EmailUnBindingEmailRequest, posted to EmailPwdActivity's Handler as -1170896; a failure posts it without obj.
 */
class EmailUnbindEmailCallback implements HttpResponse<GsonResponseObject.EmailUnBindingEmailResp> {
	private final EmailPwdActivity owner;

	EmailUnbindEmailCallback(EmailPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.EmailUnBindingEmailResp data) {
		owner.handler.obtainMessage(-1170896, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170896, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.EmailUnBindingEmailResp.class)).sendToTarget();
	}
}
