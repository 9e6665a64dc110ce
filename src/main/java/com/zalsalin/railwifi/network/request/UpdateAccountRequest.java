/*
 * Sends a new account value to the updateaccount endpoint and parses the reply as
 * UpdateAccountResp. The only payload is the account string passed in; unlike the picture upload,
 * no user id is added here.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class UpdateAccountRequest extends BaseOKHttpRequest{
	public String URL = "/rw/user/updateaccount.html";
	private GsonRequestObject.UpdateAccountReq request = new GsonRequestObject.UpdateAccountReq();
	
	public UpdateAccountRequest(String account) {
		super();
		// The account value is stored as given, with no null or format check.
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.UpdateAccountResp>(response, GsonResponseObject.UpdateAccountResp.class));
	}
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
