package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of BindingPhoneRequest, posted to PhoneAccountActivity's Handler as -1170907; a failure posts it without obj.
 */
class BindPhoneCallback implements HttpResponse<GsonResponseObject.BindingPhoneResp> {
	private final PhoneAccountActivity owner;

	BindPhoneCallback(PhoneAccountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.BindingPhoneResp data) {
		owner.handler.obtainMessage(-1170907, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170907, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.BindingPhoneResp.class)).sendToTarget();
	}
}
