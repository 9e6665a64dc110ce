package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MileageRequest, posted to UserMileageActivity's Handler as -1171116; a failure posts it without obj.
 */
class MileageResponseListener implements HttpResponse<GsonResponseObject.MileageResp> {
	private final UserMileageActivity owner;

	MileageResponseListener(UserMileageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MileageResp data) {
		owner.handler.obtainMessage(-1171116, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171116).sendToTarget();
	}
}
