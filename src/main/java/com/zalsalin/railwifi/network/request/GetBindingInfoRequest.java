/*
 * Wraps a single account string in a GetBindingInfoReq and posts it to the binding-info path,
 * decoding the reply as GetBindingInfoResp through LKHttpRequestLister.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class GetBindingInfoRequest extends BaseOKHttpRequest {
	
	/**
	 * This field is not final, so a caller can repoint this instance, and initURL reads the field
	 * each time it is called.
	 */
	public String URL = "/rw/user/getbindinginfo.html";
	private GsonRequestObject.GetBindingInfoReq request;
	
	public GetBindingInfoRequest(String account) {

		request = new GsonRequestObject.GetBindingInfoReq();

		request.account = account;
		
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetBindingInfoResp>(
				response, GsonResponseObject.GetBindingInfoResp.class));

	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
}
