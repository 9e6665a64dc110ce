/*
 * Builds a password login for a third-party pid. Whether CryptoUtils currently has a public key
 * decides how the phone and password are protected. The outgoing object always carries plainPhone
 * and rsav besides the protected values, and the reply is parsed as ThridLoginResp.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.railwifi.utils.Md5Utils;

public class ThirdPasswordLoginRequest extends BaseOKHttpRequest {

	/**
	 * Public and not final, so it can be reassigned before initURL reads it.
	 */
	public String URL = "/rw/thirdpasswdlogin.html";

	private GsonRequestObject.ThirdPasswdLoginRequest request = new GsonRequestObject.ThirdPasswdLoginRequest();
	public ThirdPasswordLoginRequest(String pid,String phone, String password,String equipmentid) {
		// With a non-empty key both phone and password are encrypted with it. With a null or empty
		// key the phone is sent as is and the password only as its MD5 hash. The form of both
		// fields is therefore fixed by key availability at construction time.
		String key = CryptoUtils.getPublicKey();
		if (!TextUtils.isEmpty(key)) {
			request.phone = CryptoUtils.encrypt(phone, key);
			request.password = CryptoUtils.encrypt(password, key);
		} else {
			request.phone = phone;
			request.password = Md5Utils.md5(password);
		}
		// plainPhone keeps the unencrypted number next to the possibly encrypted phone field.
		request.plainPhone = phone;
		request.rsav = CryptoUtils.getRsav();
		  
		request.pid = pid;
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
