/*
 * Prepares a password change for the logged-in passenger. The constructor reads the stored user
 * and encrypts both passwords with the cached public key, falling back to MD5 digests when no key
 * is held. It then adds the user's id and token and the key version from CryptoUtils. sendRequest
 * hands this object to the base class with a listener for PasswordChangeResp.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.Md5Utils;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class PasswordChangeRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/passwordChange.html";
	private GsonRequestObject.ReqPasswordChange request = new GsonRequestObject.ReqPasswordChange();
	public PasswordChangeRequest(String oldpassword, String newpassword) {
		Passenger passenger = Requester.getUserInfo();
		// With no stored passenger the constructor leaves every request field at its default,
		// including both passwords.
		if(passenger != null){
			
			request.userid = passenger.getUser_id();
			
			String pubkey = CryptoUtils.getPublicKey();
			// A null or empty key selects the MD5 branch. The server therefore receives either
			// encrypted or digested passwords depending on whether CryptoUtils holds a key at
			// construction time. Both passwords always use the same branch.
			if(!TextUtils.isEmpty(pubkey)){
				request.oldpassword = CryptoUtils.encrypt(oldpassword, pubkey);
				request.newpassword = CryptoUtils.encrypt(newpassword, pubkey);
				
			}else{
				request.oldpassword = Md5Utils.encrypt(oldpassword);
				request.newpassword = Md5Utils.encrypt(newpassword);
			}			
			request.token = passenger.getToken();
			request.rsav = CryptoUtils.getRsav();
		}
		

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
		LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PasswordChangeResp>(
				rsp, GsonResponseObject.PasswordChangeResp.class);
		buildRequest(listener);
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
