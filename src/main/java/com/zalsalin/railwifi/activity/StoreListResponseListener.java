package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of StoreListRequest, posted to MyFavouriteActivity's Handler as -1171051; a failure posts it without obj.
 */
class StoreListResponseListener implements HttpResponse<GsonResponseObject.StoreListResp> {
	private final MyFavouriteActivity owner;

	StoreListResponseListener(MyFavouriteActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.StoreListResp data) {
		owner.handler.obtainMessage(-1171051, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171051).sendToTarget();
	}
}
