package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of FeedBackRequest, posted to UserFeedbackActivity's Handler as -1171152; a failure posts it without obj.
 */
class FeedbackResponseListener implements HttpResponse<GsonResponseObject.feedBackResp> {
	private final UserFeedbackActivity owner;

	FeedbackResponseListener(UserFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.feedBackResp data) {
		owner.handler.obtainMessage(-1171152, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171152).sendToTarget();
	}
}
