package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Posts the answer to the screen's Handler as message -1170909; a failure posts it without obj.
 */
class GoodsRequestCallback implements HttpResponse<GsonResponseObject.GetMallDataResp> {
	private final LKMallActivity owner;

	GoodsRequestCallback(LKMallActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetMallDataResp data) {
		owner.handler.obtainMessage(-1170909, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170909).sendToTarget();
	}
}
