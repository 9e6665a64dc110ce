package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of AboutLkRequest, posted to UserAboutUsActivity's Handler as -1170941; a failure posts it without obj.
 */
class AboutUsResponseHandler implements HttpResponse<GsonResponseObject.AboutLkResp> {
	private final UserAboutUsActivity owner;

	AboutUsResponseHandler(UserAboutUsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.AboutLkResp data) {
		owner.handler.obtainMessage(-1170941, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170941).sendToTarget();
	}
}
