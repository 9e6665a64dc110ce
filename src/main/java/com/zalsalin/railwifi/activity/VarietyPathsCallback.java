package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of VarietyPathsRequest, posted to VarietyDetailsActivity's Handler as -1170928; a failure posts it without obj.
 */
class VarietyPathsCallback implements HttpResponse<GsonResponseObject.VarietyPathsResp> {
	private final VarietyDetailsActivity owner;

	VarietyPathsCallback(VarietyDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.VarietyPathsResp data) {
		owner.handler.obtainMessage(-1170928, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170928).sendToTarget();
	}
}
