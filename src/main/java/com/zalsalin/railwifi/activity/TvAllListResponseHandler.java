package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of TvAllListRequest, posted to TvAllListActivity's Handler as -1171055; a failure posts it without obj.
 */
class TvAllListResponseHandler implements HttpResponse<GsonResponseObject.AllTvListResp> {
	private final TvAllListActivity owner;

	TvAllListResponseHandler(TvAllListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.AllTvListResp data) {
		owner.handler.obtainMessage(-1171055, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171055).sendToTarget();
	}
}
