package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of VarietyDetailRequest, posted to VarietyDetailsActivity's Handler as -1170935; a failure posts it without obj.
 */
class VarietyDetailCallback implements HttpResponse<GsonResponseObject.VarietyDetailsResp> {
	private final VarietyDetailsActivity owner;

	VarietyDetailCallback(VarietyDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.VarietyDetailsResp data) {
		owner.handler.obtainMessage(-1170935, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170935).sendToTarget();
	}
}
