package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of MusicAlbumListRequest, posted to AlbumListActivity's Handler as -1171072; a failure posts it without obj.
 */
class ListRequestCallback implements HttpResponse<GsonResponseObject.AlbumListResp> {
	private final AlbumListActivity owner;

	ListRequestCallback(AlbumListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.AlbumListResp data) {
		owner.handler.obtainMessage(-1171072, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171072).sendToTarget();
	}
}
