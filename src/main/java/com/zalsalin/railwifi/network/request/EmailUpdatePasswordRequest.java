/*
 * Asks for a password update for one account and decodes the reply as EmailUpdatePasswordResp.
 * Only the account string goes into the body, unchecked, so a null or empty account is sent as
 * given. environment returns 1 and needProcessed returns true, like the other account requests
 * shown.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class EmailUpdatePasswordRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/user/emailupdatepassword.html";
	
	private GsonRequestObject.EmailUpdatePasswordReq request;

	public EmailUpdatePasswordRequest(String account) {
		request = new GsonRequestObject.EmailUpdatePasswordReq();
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.EmailUpdatePasswordResp>(response, GsonResponseObject.EmailUpdatePasswordResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
