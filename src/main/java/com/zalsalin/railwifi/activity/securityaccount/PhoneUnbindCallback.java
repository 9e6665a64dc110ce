package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of PhoneUnBindingPhoneRequest, posted to PhoneAccountActivity's Handler as -1170894; a failure posts it without obj.
 */
class PhoneUnbindCallback implements HttpResponse<GsonResponseObject.PhoneUnBindingPhoneResp> {
	private final PhoneAccountActivity owner;

	PhoneUnbindCallback(PhoneAccountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.PhoneUnBindingPhoneResp data) {
		owner.handler.obtainMessage(-1170894, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170894, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.PhoneUnBindingPhoneResp.class)).sendToTarget();
	}
}
