package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SingleSongDetailRequest, posted to SingleSongDetailActivity's Handler as -1171070; a failure posts it without obj.
 */
class SingleSongDetailResponseListener implements HttpResponse<GsonResponseObject.MusicSingleResp> {
	private final SingleSongDetailActivity owner;

	SingleSongDetailResponseListener(SingleSongDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MusicSingleResp data) {
		owner.handler.obtainMessage(-1171070, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171070).sendToTarget();
	}
}
