package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of EmailUnBindingPhoneRequest, posted to PhoneAccountActivity's Handler as -1170893; a failure posts it without obj.
 */
class EmailUnbindCallback implements HttpResponse<GsonResponseObject.EmailUnBindingPhoneResp> {
	private final PhoneAccountActivity owner;

	EmailUnbindCallback(PhoneAccountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.EmailUnBindingPhoneResp data) {
		owner.handler.obtainMessage(-1170893, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170893, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.EmailUnBindingPhoneResp.class)).sendToTarget();
	}
}
