/*
 * Sets a new password for an account during registration or reset. The constructor copies the
 * product code, phone number, user id and token, and encrypts only the new password with the
 * cached public key. The hooks return the path, the body and environment 1, and sendRequest
 * expects SetPasswordResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class SetPasswordRequest extends BaseOKHttpRequest {
	public String URL = "/rw/v2/setPassword.html";
	private GsonRequestObject.SetPasswordReq request = new GsonRequestObject.SetPasswordReq();

	public SetPasswordRequest(String productCode, String phoneNumber, String newPassword, String regUserId, String token) {
		super();
		String pubkey = CryptoUtils.getPublicKey();
		
		request.account = phoneNumber;
		// There is no empty-key branch here, unlike PasswordChangeRequest. Whatever key
		// CryptoUtils returns is passed straight to encrypt, and no key version is added to this
		// body.
		request.newPwd = CryptoUtils.encrypt(newPassword, pubkey);
		request.uid = regUserId;
		request.token = token;
		request.productCode = productCode;
		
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
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.SetPasswordResp>(rsp, GsonResponseObject.SetPasswordResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
