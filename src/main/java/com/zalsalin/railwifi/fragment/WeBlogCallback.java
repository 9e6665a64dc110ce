package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of WeBlogRequest (Weibo page address), posted to the user centre's Handler as -1171086; a failure posts it without obj.
 */
class WeBlogCallback implements HttpResponse<GsonResponseObject.weBlogResp> {
	private final UserCenterFragment owner;

	WeBlogCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.weBlogResp data) {
		owner.handler.obtainMessage(-1171086, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171086).sendToTarget();
	}
}
