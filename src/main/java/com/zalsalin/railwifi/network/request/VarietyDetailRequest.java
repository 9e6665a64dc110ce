/*
 * Requests the details of one variety item identified by object_id. The constructor fills the
 * payload, and sendRequest hands buildRequest a listener wrapper that parses the reply as
 * VarietyDetailsResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class VarietyDetailRequest extends BaseOKHttpRequest{
	public String URL = "/rw/variety/varietydetails.html";
	private GsonRequestObject.VarietyDetailsRequest request = new GsonRequestObject.VarietyDetailsRequest();
	
	public VarietyDetailRequest(String object_id){
		// The user id is read once, here, so a login change after construction does not reach this
		// payload.
		request.uid = Requester.getUserid();
		request.object_id = object_id;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VarietyDetailsResp>(listener,GsonResponseObject.VarietyDetailsResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
