/*
 * Sends the current user's id to the modifyuserinfo path and expects SigninResp back. The body
 * carries only that id, and the hooks report environment 1.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SigninRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/modifyuserinfo.html";
	private GsonRequestObject.ReqSignin request = new GsonRequestObject.ReqSignin();
	public SigninRequest() {
		super();
		// The id is read from Requester at construction, so building the request before login
		// captures whatever id was current then.
		request.userid = Requester.getUserid();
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
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse rsp) {
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.SigninResp>(rsp, GsonResponseObject.SigninResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
	
}
