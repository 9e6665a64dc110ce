package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of OffMsgSendRequest, posted to MessageOneToOneActivity's Handler as -1171082; a failure posts it without obj.
 */
class OffMsgSendCallback implements HttpResponse<GsonResponseObject.OffMsgSendResp> {
	private final MessageOneToOneActivity owner;

	OffMsgSendCallback(MessageOneToOneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.OffMsgSendResp data) {
		owner.handler.obtainMessage(-1171082, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171082).sendToTarget();
	}
}
