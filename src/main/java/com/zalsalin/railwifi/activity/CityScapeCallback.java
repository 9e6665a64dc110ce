package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of CityScapeRequest (city pictures), posted to CityIntroduceActivity's Handler as -1171191; a failure posts it without obj.
 */
class CityScapeCallback implements HttpResponse<GsonResponseObject.cityScopeListResp> {
	private final CityIntroduceActivity owner;

	CityScapeCallback(CityIntroduceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.cityScopeListResp data) {
		owner.handler.obtainMessage(-1171191, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171191).sendToTarget();
	}
}
