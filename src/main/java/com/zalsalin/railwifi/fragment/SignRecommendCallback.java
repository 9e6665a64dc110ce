package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetSignRecommendRequest (sign-in slogan), posted to the user centre's Handler as -1170910; a failure posts it without obj.
 */
class SignRecommendCallback implements HttpResponse<GsonResponseObject.GetSignRecommendResp> {
	private final UserCenterFragment owner;

	SignRecommendCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetSignRecommendResp data) {
		owner.handler.obtainMessage(-1170910, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170910).sendToTarget();
	}
}
