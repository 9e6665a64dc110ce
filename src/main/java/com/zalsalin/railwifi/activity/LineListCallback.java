package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of TravelLineListRequest, posted to RailTravelActivity's Handler as -1171166; a failure posts it without obj.
 */
class LineListCallback implements HttpResponse<GsonResponseObject.travelLineListResp> {
	private final RailTravelActivity owner;

	LineListCallback(RailTravelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.travelLineListResp data) {
		owner.handler.obtainMessage(-1171166, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171166).sendToTarget();
	}
}
