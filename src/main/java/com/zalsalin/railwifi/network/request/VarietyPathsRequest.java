/*
 * Requests the path data of one variety item, given by object_id and label, and parses the reply
 * as VarietyPathsResp. The payload is fixed at construction and returned unchanged by requestObj.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class VarietyPathsRequest extends BaseOKHttpRequest{

	public String URL = "/rw/variety/varietypaths.html";
	private GsonRequestObject.VarietyPathsRequest request = new GsonRequestObject.VarietyPathsRequest();
	
	public VarietyPathsRequest(String object_id, String label){
		request.label = label;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VarietyPathsResp>(listener,GsonResponseObject.VarietyPathsResp.class));
	}

	@Override
	protected boolean needProcessed() {
		// Unlike the paged list requests, every call returns true.
		return true;
	}
}
