package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of PhoneUnBindingEmailRequest, posted to EmailPwdActivity's Handler as -1170895; a failure posts it without obj.
 */
class PhoneUnbindEmailCallback implements HttpResponse<GsonResponseObject.PhoneUnBindingEmailResp> {
	private final EmailPwdActivity owner;

	PhoneUnbindEmailCallback(EmailPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.PhoneUnBindingEmailResp data) {
		owner.handler.obtainMessage(-1170895, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170895, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.PhoneUnBindingEmailResp.class)).sendToTarget();
	}
}
