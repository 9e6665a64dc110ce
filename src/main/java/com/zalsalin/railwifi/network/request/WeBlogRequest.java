/*
 * Fetches the microblog feed and parses the reply as weBlogResp. The payload is a bare BaseReq,
 * with no field set in this class.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class WeBlogRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/microblog.html";
	
	private GsonRequestObject.BaseReq request;
	
	public WeBlogRequest(){
		// A new BaseReq per instance, so requests never share a payload object.
		request = new GsonRequestObject.BaseReq();
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return request;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.weBlogResp>(listener,GsonResponseObject.weBlogResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
