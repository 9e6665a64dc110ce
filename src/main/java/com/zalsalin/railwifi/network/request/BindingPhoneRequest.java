/*
 * Binds a phone number using a security code, posting both to the DC host with loading events, and
 * parses replies as BindingPhoneResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BindingPhoneRequest extends BaseOKHttpRequest {
	public String URL = "/rw/user/bindingphone.html";
	private GsonRequestObject.BindingPhoneReq request;
	/**
	 * Both values are copied into the request body exactly as given; nothing here checks them.
	 */
	public BindingPhoneRequest(String phone,String security_code) {
		request = new GsonRequestObject.BindingPhoneReq();
		request.phone = phone;
		request.security_code = security_code;
	}
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return request;
	}
	/**
	 * Uses the DC host, as email binding does, so the path is prefixed with AppConfig.DC_URL.
	 */
	@Override
    public int environment() {
    	return ENVIRONMENT_DC;
    }
	@Override
	public  void sendRequest(HttpResponse httpResponse)
	{
		buildRequest(new LKHttpRequestLister<GsonResponseObject.BindingPhoneResp>(httpResponse, GsonResponseObject.BindingPhoneResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
}
