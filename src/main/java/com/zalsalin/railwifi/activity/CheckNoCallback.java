package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetCheckNoRequest, posted to UserLoginActivity's Handler as -1171111; a failure posts it without obj.
 */
class CheckNoCallback implements HttpResponse<GsonResponseObject.GetChecknoResp> {
	private final UserLoginActivity owner;

	CheckNoCallback(UserLoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetChecknoResp data) {
		owner.handler.obtainMessage(-1171111, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171111).sendToTarget();
	}
}
