package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SignGoodDetailsRequest, posted to UserSignActivity's Handler as -1170912; a failure posts it without obj.
 */
class SignGoodDetailsCallback implements HttpResponse<GsonResponseObject.SignGoodDetailsResp> {
	private final UserSignActivity owner;

	SignGoodDetailsCallback(UserSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.SignGoodDetailsResp data) {
		owner.handler.obtainMessage(-1170912, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170912).sendToTarget();
	}
}
