/*
 * Builds a token login for a third-party pid. The token is sent as given, and only the phone is
 * encrypted, and only when a public key is available. The reply is parsed as ThridLoginResp, the
 * same response class the password login uses.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class ThirdTokenLoginRequest extends BaseOKHttpRequest {

	public String URL = "/rw/thirdtokenlogin.html";

	private GsonRequestObject.ThirdTokenLoginRequest request = new GsonRequestObject.ThirdTokenLoginRequest();
	public ThirdTokenLoginRequest(String pid,String phone, String token,String equipmentid) {
		request.rsav = CryptoUtils.getRsav();
		 
		// A null or empty key leaves phone unencrypted; either way plainPhone below carries the
		// raw number.
		String key = CryptoUtils.getPublicKey();
		if (!TextUtils.isEmpty(key)) {
			request.phone = CryptoUtils.encrypt(phone, key);
 		} else {  
			request.phone = phone;
  		}
		request.plainPhone = phone;
 		request.pid = pid;
		// The token is stored unchanged, with no encryption or hashing.
		request.token = token;
		request.equipmentid = equipmentid;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.ThridLoginResp>(
				response, GsonResponseObject.ThridLoginResp.class));
	}
	@Override
	protected boolean needProcessed() {
 		return true;
	}

}
