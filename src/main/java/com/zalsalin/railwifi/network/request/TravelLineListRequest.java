/*
 * Requests one page of travel lines matching a name from the linelist endpoint and parses the
 * reply as travelLineListResp. environment returns 0 and needProcessed returns true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TravelLineListRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/travel/linelist.html";
	private GsonRequestObject.namePageNum request = new GsonRequestObject.namePageNum();
	
	public TravelLineListRequest(String name, int pageNum) {
		// The int page number is sent as text, for example pageNum 3 becomes "3". Zero or negative
		// values pass through unchanged.
		request.pageno = String.valueOf(pageNum);
		request.name = name;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.travelLineListResp>(response, GsonResponseObject.travelLineListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
