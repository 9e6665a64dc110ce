package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of RechargeRequest (recharge order), posted to the logged-in header's Handler as -1171113; a failure posts it without obj.
 */
class RechargeResponseCallback implements HttpResponse<GsonResponseObject.RechargeResp> {
	private final UserIsLoginFragment owner;

	RechargeResponseCallback(UserIsLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.RechargeResp data) {
		owner.handler.obtainMessage(-1171113, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171113).sendToTarget();
	}
}
