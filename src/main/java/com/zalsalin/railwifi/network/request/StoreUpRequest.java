/*
 * Adds or removes a stored item. The caller supplies every field, including the user id and the
 * store time. The hooks give the path, the body and environment 0, and sendRequest waits on a
 * listener typed to StoreUpResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

public class StoreUpRequest extends BaseOKHttpRequest {
	public String URL = "/rw/storeup.html";
	private GsonRequestObject.StoreUpRequest request = new GsonRequestObject.StoreUpRequest();

	public StoreUpRequest(String userid, String type, String object_id,
			String action, String storetime) {
		super();
		// The user id comes from the caller rather than from Requester, unlike StoreListRequest.
		request.userid = userid;
		request.type = type;
		request.object_id = object_id;
		request.action = action;
		request.storetime = storetime;
	}
	/**
	 * Reports every response as OK without reading the JSON object, so the outcome here never
	 * depends on its content.
	 */
	@Override
	public boolean isRspOK(JSONObject jsonObject){
		return true;
	}
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return this.request;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse rsp) {
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.StoreUpResp>(rsp, GsonResponseObject.StoreUpResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
