package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of TvListRequest, posted to TvMainListActivity's Handler as -1171056; a failure posts it without obj.
 */
class TvMainListResponseHandler implements HttpResponse<GsonResponseObject.MainTvListResp> {
	private final TvMainListActivity owner;

	TvMainListResponseHandler(TvMainListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.MainTvListResp data) {
		owner.handler.obtainMessage(-1171056, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171056).sendToTarget();
	}
}
