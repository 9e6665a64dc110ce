package com.zalsalin.railwifi.network;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback in code/response form: code 0 with the reply, or -1 with null on failure. */
public abstract class AsyncHttpResponseHandler implements HttpResponse<Object> {

	public abstract void onResponseSuccess(int code, GsonResponseObject.BaseResponse baseResponse);

	@Override
	public void onSuccess(Object data) {
		onResponseSuccess(0, data instanceof GsonResponseObject.BaseResponse ? (GsonResponseObject.BaseResponse) data : null);
	}

	@Override
	public void onException(LKException e) {
		onResponseSuccess(-1, null);
	}
}
