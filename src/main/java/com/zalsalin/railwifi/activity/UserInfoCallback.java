package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetUserInfoRequest, posted to UserSignActivity's Handler as -1170921; a failure posts it without obj.
 */
class UserInfoCallback implements HttpResponse<GsonResponseObject.GetUserInfoResp> {
	private final UserSignActivity owner;

	UserInfoCallback(UserSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetUserInfoResp data) {
		owner.handler.obtainMessage(-1170921, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170921).sendToTarget();
	}
}
