package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SingleSongListRequest, posted to SingleSongActivity's Handler as -1171069; a failure posts it without obj.
 */
class SingleSongListCallback implements HttpResponse<GsonResponseObject.SingleListResp> {
	private final SingleSongActivity owner;

	SingleSongListCallback(SingleSongActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.SingleListResp data) {
		owner.handler.obtainMessage(-1171069, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171069).sendToTarget();
	}
}
