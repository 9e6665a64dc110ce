/*
 * Sends a security code to the phone-unbinding-by-email path. The constructor stores the code, and
 * the hooks give the base class the path, the request object and environment 1. sendRequest
 * attaches a listener typed to PhoneUnBindingEmailResp around the caller's HttpResponse.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class PhoneUnBindingEmailRequest extends BaseOKHttpRequest {

	public String URL = "/rw/user/phoneunbindingemail.html";
	private GsonRequestObject.PhoneUnBindingEmailReq request = new GsonRequestObject.PhoneUnBindingEmailReq();

	public PhoneUnBindingEmailRequest(String security_code) {
		super();
		// The code is stored exactly as given, with no check for null or empty input.
		request.security_code = security_code;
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
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PhoneUnBindingEmailResp>(
				rsp, GsonResponseObject.PhoneUnBindingEmailResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
