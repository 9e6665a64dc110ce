/*
 * Posts an unbinding request and decodes the reply as EmailUnBindingPhoneResp. The body is a new
 * EmailUnBindingPhoneReq with no fields set here, so callers pass no arguments. environment
 * returns 1 and needProcessed returns true, the same as in EmailUnBindingEmailRequest.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class EmailUnBindingPhoneRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/user/emailunbindingphone.html";
	
	private GsonRequestObject.EmailUnBindingPhoneReq request;

	public EmailUnBindingPhoneRequest() {
		request = new GsonRequestObject.EmailUnBindingPhoneReq();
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.EmailUnBindingPhoneResp>(response, GsonResponseObject.EmailUnBindingPhoneResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
