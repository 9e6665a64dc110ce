package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetUserInfoRequest, posted to the logged-in header's Handler as -1170921; a failure posts it without obj.
 */
class UserInfoResponseCallback implements HttpResponse<GsonResponseObject.GetUserInfoResp> {
	private final UserIsLoginFragment owner;

	UserInfoResponseCallback(UserIsLoginFragment owner) {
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
