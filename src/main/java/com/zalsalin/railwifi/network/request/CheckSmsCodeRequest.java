/*
 * Checks an SMS security code for a phone number and decodes the reply as CheckSmsCodeResp.
 * Callers pass only the phone and the code; the type is fixed in the constructor. environment
 * returns 1 and needProcessed returns true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CheckSmsCodeRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/sms/checksmscode.html";
	
	private GsonRequestObject.CheckSmsCodeReq request;

	public CheckSmsCodeRequest(String phone, String security_code) {
		request = new GsonRequestObject.CheckSmsCodeReq();
		request.phone = phone;
		request.security_code = security_code;
		// Set here and nowhere else, so callers cannot choose another type.
		request.type = "2";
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.CheckSmsCodeResp>(response, GsonResponseObject.CheckSmsCodeResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
