package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of OnMsgSendRequest, posted to MessageOneToOneActivity's Handler as -1171083; a failure posts it without obj.
 */
class OnMsgSendCallback implements HttpResponse<GsonResponseObject.OnMsgSendResp> {
	private final MessageOneToOneActivity owner;

	OnMsgSendCallback(MessageOneToOneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.OnMsgSendResp data) {
		owner.handler.obtainMessage(-1171083, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171083).sendToTarget();
	}
}
