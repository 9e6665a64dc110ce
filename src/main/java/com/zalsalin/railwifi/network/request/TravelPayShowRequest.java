/*
 * Fetches payment-success display data for one travel line from the paysuccess endpoint. It reuses
 * commonLineID with just line_id and parses the reply as travelPayShowResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TravelPayShowRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/travel/paysuccess.html";
	private GsonRequestObject.commonLineID request = new GsonRequestObject.commonLineID();
	/**
	 * Same request shape as the line detail lookup; only the URL and the response class differ.
	 */
	public TravelPayShowRequest(String line_id) {
		request.line_id = line_id;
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
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.travelPayShowResp>(response, GsonResponseObject.travelPayShowResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
}
