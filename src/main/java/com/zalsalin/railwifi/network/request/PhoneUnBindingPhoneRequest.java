/*
 * Sends a security code to the phone-unbinding-by-phone path. It mirrors the email variant, except
 * for the path and the response class PhoneUnBindingPhoneResp. The constructor fills the one
 * field, and sendRequest wraps the caller's HttpResponse before calling buildRequest.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class PhoneUnBindingPhoneRequest extends BaseOKHttpRequest {

	public String URL = "/rw/user/phoneunbindingphone.html";
	private GsonRequestObject.PhoneUnBindingPhoneReq request = new GsonRequestObject.PhoneUnBindingPhoneReq();

	public PhoneUnBindingPhoneRequest(String security_code) {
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
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PhoneUnBindingPhoneResp>(
				rsp, GsonResponseObject.PhoneUnBindingPhoneResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
