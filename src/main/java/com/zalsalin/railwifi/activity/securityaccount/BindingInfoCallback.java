package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetBindingInfoRequest, posted to LkPwdActivity's Handler as -1170906; a failure posts it without obj.
 */
class BindingInfoCallback implements HttpResponse<GsonResponseObject.GetBindingInfoResp> {
	private final LkPwdActivity owner;

	BindingInfoCallback(LkPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetBindingInfoResp data) {
		owner.handler.obtainMessage(-1170906, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170906, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.GetBindingInfoResp.class)).sendToTarget();
	}
}
