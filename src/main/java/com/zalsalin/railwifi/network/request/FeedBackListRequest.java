/*
 * Fetches the feedback list with a BaseReq body and decodes the reply as feedbacklistResp. No
 * fields are set here, so callers pass nothing and the whole query comes from the endpoint and
 * whatever BaseReq carries. needProcessed returns true and environment returns 0.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class FeedBackListRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/feedbacklist.html";	
	private GsonRequestObject.BaseReq baseReq;
	public FeedBackListRequest(){
		baseReq = new GsonRequestObject.BaseReq();
	}
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return baseReq;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.feedbacklistResp>(response, GsonResponseObject.feedbacklistResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
