package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MusicHomeRequest, posted to ListenMusicActivity's Handler as -1171079; a failure posts it without obj.
 */
class MusicHomeResponseListener implements HttpResponse<GsonResponseObject.MusicHomeResp> {
	private final ListenMusicActivity owner;

	MusicHomeResponseListener(ListenMusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MusicHomeResp data) {
		owner.handler.obtainMessage(-1171079, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171079).sendToTarget();
	}
}
