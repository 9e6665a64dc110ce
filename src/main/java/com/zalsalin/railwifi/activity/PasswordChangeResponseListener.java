package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of PasswordChangeRequest, posted to UserChangePassActivity's Handler as -1171114; a failure posts it without obj.
 */
class PasswordChangeResponseListener implements HttpResponse<GsonResponseObject.PasswordChangeResp> {
	private final UserChangePassActivity owner;

	PasswordChangeResponseListener(UserChangePassActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.PasswordChangeResp data) {
		owner.handler.obtainMessage(-1171114, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171114).sendToTarget();
	}
}
