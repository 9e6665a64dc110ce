package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of GetCheckNoRequest, posted to the login or register screen's Handler as -1171111; a failure posts it without obj.
 */
class CheckNoCallback implements HttpResponse<GsonResponseObject.GetChecknoResp> {
	private final android.os.Handler handler;

	CheckNoCallback(UserLoginActivity owner) {
		this.handler = owner.handler;
	}

	CheckNoCallback(UserRegisterActivity owner) {
		this.handler = owner.handler;
	}

	@Override
	public void onSuccess(GsonResponseObject.GetChecknoResp data) {
		handler.obtainMessage(-1171111, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		handler.obtainMessage(-1171111, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.GetChecknoResp.class)).sendToTarget();
	}
}
