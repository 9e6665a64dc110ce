/*
 * Builds the body for the forgotten-password call and sends it through the BaseOKHttpRequest
 * helpers, parsing the reply as ForgetPasswordResp. The constructor fills in the userid from
 * Requester, the phone number, the equipment id and the rsav value from CryptoUtils. The phone is
 * encrypted only when CryptoUtils gives a non-empty key.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class ForgetPasswordRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/forgetpassword.html";
	private GsonRequestObject.ReqForgetPassword request;

	public ForgetPasswordRequest(String phone, String equipmentid) {
		request = new GsonRequestObject.ReqForgetPassword();
		request.userid = Requester.getUserid();
		String key = CryptoUtils.getKey();
		// An empty or null key falls back to sending the phone number as given.
		if(!TextUtils.isEmpty(key)){
			request.phone = CryptoUtils.encrypt(phone, key);
		} else {
			request.phone = phone;
		}
		
		request.equipmentid = equipmentid;
		request.rsav = CryptoUtils.getRsav();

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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.ForgetPasswordResp>(
				response, GsonResponseObject.ForgetPasswordResp.class));

	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
