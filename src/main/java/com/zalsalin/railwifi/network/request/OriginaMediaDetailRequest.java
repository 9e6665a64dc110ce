/*
 * Fetches a movie list filtered by one id. The id is not placed at the top level of the body. It
 * goes into a separate OriginaMediaDetailReq1 object, which is attached as the equalMap field of
 * the outer body. The reply is parsed as a VideoSpecialListResp, and environment() reports 1.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OriginaMediaDetailRequest extends BaseOKHttpRequest {
	/**
	 * Public and not final; initURL returns the value held at call time.
	 */
	public String URL = "/rw/movie/findMovieList.html";
	private GsonRequestObject.OriginaMediaDetailReq request = new GsonRequestObject.OriginaMediaDetailReq();

	/**
	 * Each instance gets its own equalMap object, so instances never share filter state.
	 */
	public OriginaMediaDetailRequest(String id) {
		GsonRequestObject.OriginaMediaDetailReq1 equalMap1 = new GsonRequestObject.OriginaMediaDetailReq1();
		equalMap1.id = id;
		request.equalMap = equalMap1;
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
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VideoSpecialListResp>(response,
				GsonResponseObject.VideoSpecialListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
