package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MusicHallDetailRequest, posted to MusicHallDetailActivity's Handler as -1171052; a failure posts it without obj.
 */
class DetailResponseListener implements HttpResponse<GsonResponseObject.MusicHallDetailResp> {
	private final MusicHallDetailActivity owner;

	DetailResponseListener(MusicHallDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MusicHallDetailResp data) {
		owner.handler.obtainMessage(-1171052, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171052).sendToTarget();
	}
}
