/*
 * Changes the password by sending the old and new passwords to the updatepassword endpoint, each
 * encrypted with CryptoUtils' current public key. The reply is parsed as UpdatePasswordResp.
 * environment returns 1, like the other account requests.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class UpdatePasswordRequest extends BaseOKHttpRequest{
	public String URL = "/rw/user/updatepassword.html";
	private GsonRequestObject.UpdatePasswordReq request = new GsonRequestObject.UpdatePasswordReq();
	
	public UpdatePasswordRequest(String oldPassword, String newPassword) {
		super();
		// Unlike the login requests, there is no branch for a null or empty key. Both values go to
		// encrypt with whatever getPublicKey returned.
		String key = CryptoUtils.getPublicKey();
		request.oldPwd = CryptoUtils.encrypt(oldPassword, key);
		request.newPwd = CryptoUtils.encrypt(newPassword, key);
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.UpdatePasswordResp>(response, GsonResponseObject.UpdatePasswordResp.class));
	}
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
