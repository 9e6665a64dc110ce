package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of OnInstantListRequest, posted to MessageOneToOneActivity's Handler as -1171088; a failure posts it without obj.
 */
class OnInstantListCallback implements HttpResponse<GsonResponseObject.OnInstantListResp> {
	private final MessageOneToOneActivity owner;

	OnInstantListCallback(MessageOneToOneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.OnInstantListResp data) {
		owner.handler.obtainMessage(-1171088, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171088).sendToTarget();
	}
}
