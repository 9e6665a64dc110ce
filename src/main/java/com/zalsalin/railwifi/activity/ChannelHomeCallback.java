package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of CustomChannelHomeRequest, posted to CustomTemplateActivity's Handler as -1170922; a failure posts it without obj.
 */
class ChannelHomeCallback implements HttpResponse<GsonResponseObject.CustomChannelHomePageResp> {
	private final CustomTemplateActivity owner;

	ChannelHomeCallback(CustomTemplateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.CustomChannelHomePageResp data) {
		owner.handler.obtainMessage(-1170922, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170922).sendToTarget();
	}
}
