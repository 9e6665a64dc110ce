package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of PasswordChangeRequest, posted to LkPwdActivity's Handler as -1171114; a failure posts it without obj.
 */
class PasswordChangeCallback implements HttpResponse<GsonResponseObject.PasswordChangeResp> {
	private final LkPwdActivity owner;

	PasswordChangeCallback(LkPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.PasswordChangeResp data) {
		owner.handler.obtainMessage(-1171114, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171114, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.PasswordChangeResp.class)).sendToTarget();
	}
}
