package com.zalsalin.railwifi.network.request;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback whose failure arrives as a message text. */
public abstract class RequestCallback<T> implements HttpResponse<T> {

	public abstract void onFail(String error);

	@Override
	public void onException(LKException e) {
		onFail(e.getMessage());
	}
}
