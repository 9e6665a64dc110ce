/*
 * Requests detail data for one travel line from the lineothers endpoint, sending only a line_id
 * wrapped in commonLineID. The reply is parsed as travelLineOthersResp. The pay-success lookup
 * reuses the same commonLineID request shape.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TravelLineDetailRequest  extends BaseOKHttpRequest {
	public final String URL = "/rw/travel/lineothers.html";
	private GsonRequestObject.commonLineID request = new GsonRequestObject.commonLineID();
	/**
	 * The line id is forwarded unchanged; nothing checks for null or empty.
	 */
	public TravelLineDetailRequest(String line_id) {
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.travelLineOthersResp>(response, GsonResponseObject.travelLineOthersResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
}
