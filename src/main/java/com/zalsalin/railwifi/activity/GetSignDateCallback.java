package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetSignDateRequest, posted to UserSignActivity's Handler as -1170919; a failure posts it without obj.
 */
class GetSignDateCallback implements HttpResponse<GsonResponseObject.GetSignDateResp> {
	private final UserSignActivity owner;

	GetSignDateCallback(UserSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetSignDateResp data) {
		owner.handler.obtainMessage(-1170919, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170919).sendToTarget();
	}
}
