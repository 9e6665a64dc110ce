package com.zalsalin.railwifi.network.request;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** A reply callback whose failure arrives as a RequestException. */
public abstract class BaseHttpRequestCallback<T> implements HttpResponse<T> {

	protected abstract void onFailure(RequestException e);

	@Override
	public void onException(LKException e) {
		onFailure(new RequestException(e));
	}
}
