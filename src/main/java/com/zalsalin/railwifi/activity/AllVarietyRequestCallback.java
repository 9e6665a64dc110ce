package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of VarietyListRequest, posted to VarietyAllListActivity's Handler as -1170936; a failure posts it without obj.
 */
class AllVarietyRequestCallback implements HttpResponse<GsonResponseObject.VarietyListResp> {
	private final VarietyAllListActivity owner;

	AllVarietyRequestCallback(VarietyAllListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.VarietyListResp data) {
		owner.handler.obtainMessage(-1170936, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170936).sendToTarget();
	}
}
