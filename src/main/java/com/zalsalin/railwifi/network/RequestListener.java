package com.zalsalin.railwifi.network;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback in complete/error form; the error carries no reply. */
public abstract class RequestListener implements HttpResponse<Object> {

	public abstract void requestComplete(GsonResponse2.BaseResponse response);

	public abstract void requestError(GsonResponse2.BaseResponse response);

	@Override
	public void onSuccess(Object data) {
		requestComplete(data instanceof GsonResponse2.BaseResponse ? (GsonResponse2.BaseResponse) data : null);
	}

	@Override
	public void onException(LKException e) {
		requestError(null);
	}
}
