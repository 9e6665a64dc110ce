/*
 * Fetches the railway service introduction. It sends an empty base request to the intro path with
 * environment 0, and sendRequest wraps the caller's HttpResponse in a listener typed to
 * commonContent.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class RailIntroRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/service/intro.html";
	/**
	 * The whole body is a BaseReq on which this class sets no fields.
	 */
	private GsonRequestObject.BaseReq baseReq = new GsonRequestObject.BaseReq();
	public RailIntroRequest() {
		super();
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return this.baseReq;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse rsp) {
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.commonContent>(rsp, GsonResponseObject.commonContent.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
	
}
