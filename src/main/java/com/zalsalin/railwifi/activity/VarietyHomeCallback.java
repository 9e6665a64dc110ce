package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of VarietyHomeRequest, posted to VarietyMainActivity's Handler as -1170937; a failure posts it without obj.
 */
class VarietyHomeCallback implements HttpResponse<GsonResponseObject.VarietyHomeResp> {
	private final VarietyMainActivity owner;

	VarietyHomeCallback(VarietyMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.VarietyHomeResp data) {
		owner.handler.obtainMessage(-1170937, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170937).sendToTarget();
	}
}
