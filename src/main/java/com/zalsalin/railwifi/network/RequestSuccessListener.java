package com.zalsalin.railwifi.network;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback for the successful reply alone; failures are dropped. */
public abstract class RequestSuccessListener<T> implements HttpResponse<T> {

	public abstract void onSuccessResponse(T response);

	@Override
	public void onSuccess(T data) {
		onSuccessResponse(data);
	}

	@Override
	public void onException(LKException e) {
	}
}
