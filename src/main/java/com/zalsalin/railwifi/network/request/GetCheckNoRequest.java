/*
 * Prepares the request that asks the server for a check number and hands it to buildRequest with
 * GetChecknoResp as the reply type. It carries pid, type, the equipment id, the current userid and
 * the rsav value. Only the phone number is encrypted, and only when a non-empty key is available.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class GetCheckNoRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/getCheckno.html";
	private GsonRequestObject.ReqGetCheckno request;

	public GetCheckNoRequest(String pid, String phone, String type, String equipmentid) {
		request = new GsonRequestObject.ReqGetCheckno();
		request.pid = pid;
		request.userid = Requester.getUserid();
		String key = CryptoUtils.getKey();
		// With no key the phone goes out unencrypted, and the other fields are sent as passed
		// either way.
		if(!TextUtils.isEmpty(key)){
			request.phone = CryptoUtils.encrypt(phone, key);
		} else {
			request.phone = phone;
		}
		
		request.rsav = CryptoUtils.getRsav();
		request.type = type;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetChecknoResp>(
				response, GsonResponseObject.GetChecknoResp.class));

	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
