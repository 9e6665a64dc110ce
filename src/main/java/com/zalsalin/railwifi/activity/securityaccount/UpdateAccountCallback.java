package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of UpdateAccountRequest, posted to SecurityAccountActivity's Handler as -1170903; a failure posts it without obj.
 */
class UpdateAccountCallback implements HttpResponse<GsonResponseObject.UpdateAccountResp> {
	private final SecurityAccountActivity owner;

	UpdateAccountCallback(SecurityAccountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.UpdateAccountResp data) {
		owner.handler.obtainMessage(-1170903, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170903, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.UpdateAccountResp.class)).sendToTarget();
	}
}
