/*
 * Fetches the details of one item from the comedy details path. The constructor takes an object_id
 * and adds the current user id to a MusicHallDetail body. sendRequest passes the caller's
 * HttpResponse to an LKHttpRequestLister typed for MusicHallDetailResp. needProcessed() returns
 * true, as it does in most requests here.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class MusicHallDetailRequest extends BaseOKHttpRequest {
	/**
	 * Not final; initURL returns the value held at call time.
	 */
	public String URL = "/rw/joke/comedydetails.html";
	private GsonRequestObject.MusicHallDetail request = new GsonRequestObject.MusicHallDetail();

	public MusicHallDetailRequest(String object_id) {
		request.object_id = object_id;
		request.uid = Requester.getUserid();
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MusicHallDetailResp>(response,
				GsonResponseObject.MusicHallDetailResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
