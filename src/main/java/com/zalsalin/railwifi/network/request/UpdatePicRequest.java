/*
 * Uploads a picture for the current user. The constructor pairs Requester.getUserid() with the
 * caller's type and pic values in an UpdatePicRequest, and the reply is parsed as UpdatePicResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class UpdatePicRequest extends BaseOKHttpRequest {
	public String URL = "/rw/upload/pic.html";
	
	private GsonRequestObject.UpdatePicRequest request = new GsonRequestObject.UpdatePicRequest();
	
	public UpdatePicRequest(String type, String pic) {
		super();
		// The user id is read once at construction, so a user change between construction and
		// sendRequest is not picked up.
		request.userid = Requester.getUserid();
		request.type = type;
		request.pic = pic;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.UpdatePicResp>(response, GsonResponseObject.UpdatePicResp.class));
	}
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
