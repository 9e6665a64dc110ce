package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of AlbumPageRequest, posted to AlbumDetailActivity's Handler as -1170888; a failure posts it without obj.
 */
class AlbumRequestCallback implements HttpResponse<GsonResponseObject.MovieCollectionResp> {
	private final AlbumDetailActivity owner;

	AlbumRequestCallback(AlbumDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MovieCollectionResp data) {
		owner.handler.obtainMessage(-1170888, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170888).sendToTarget();
	}
}
