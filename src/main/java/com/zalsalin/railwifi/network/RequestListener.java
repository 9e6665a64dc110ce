package com.zalsalin.railwifi.network;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback in complete/error form; the error carries no reply. */
public abstract class RequestListener implements HttpResponse<Object> {

	public abstract void requestComplete(GsonResponse.BaseResponse response);

	public abstract void requestError(GsonResponse.BaseResponse response);

	@Override
	public void onSuccess(Object data) {
		requestComplete(data instanceof GsonResponse.BaseResponse ? (GsonResponse.BaseResponse) data : null);
	}

	@Override
	public void onException(LKException e) {
		requestError(null);
	}
}
