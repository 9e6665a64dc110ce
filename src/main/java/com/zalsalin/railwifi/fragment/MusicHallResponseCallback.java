package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MusicHallRequest (audio jokes), posted to the fragment's Handler as -1171053; a failure posts it without obj.
 */
class MusicHallResponseCallback implements HttpResponse<GsonResponseObject.MusicHallInfoResp> {
	private final PlayyouMusicHallFragment owner;

	MusicHallResponseCallback(PlayyouMusicHallFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MusicHallInfoResp data) {
		owner.handler.obtainMessage(-1171053, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171053).sendToTarget();
	}
}
