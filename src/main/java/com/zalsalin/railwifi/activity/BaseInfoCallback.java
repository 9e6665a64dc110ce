package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of BaseInfoRequest, posted to MessageOneToOneActivity's Handler as -1171135; a failure posts it without obj.
 */
class BaseInfoCallback implements HttpResponse<GsonResponseObject.BaseInfoResp> {
	private final MessageOneToOneActivity owner;

	BaseInfoCallback(MessageOneToOneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.BaseInfoResp data) {
		owner.handler.obtainMessage(-1171135, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171135).sendToTarget();
	}
}
