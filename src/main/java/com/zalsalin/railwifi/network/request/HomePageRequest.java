/*
 * Sends a page and a rows count to the first home-page path and parses the reply as HomePageResp.
 * needProcessed and isRspOK keep their base-class behaviour because neither is overridden.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class HomePageRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/homepage1.html";
	private GsonRequestObject.HomePage1Req homePage1Req;
	public HomePageRequest(String page, String rows) {
		homePage1Req = new GsonRequestObject.HomePage1Req();
		// Both values stay strings and are passed on unchecked.
		homePage1Req.page = page;
		homePage1Req.rows = rows;
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return homePage1Req;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.HomePageResp>(response, GsonResponseObject.HomePageResp.class));
	}
}
