/*
 * Sends a sign-in for the current user. The body is built only when Requester has a Passenger, and
 * it takes the user id from that Passenger. sendRequest always passes the caller's HttpResponse to
 * an LKHttpRequestLister typed for NewSignResp. environment() reports 1.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

//升级新版签到
public class NewSignRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/signin.html";

	/**
	 * Stays null when the constructor finds no Passenger. In that case requestObj() returns null.
	 */
	private GsonRequestObject.NewSignReq request;
	
	public NewSignRequest(String sign_date) {
		Passenger passenger = Requester.getUserInfo();
		if (passenger != null) {
			request = new GsonRequestObject.NewSignReq();
			request.userid = passenger.getUser_id();
			// An empty or null sign_date is not copied, so the field keeps whatever NewSignReq
			// sets by default.
			if (!TextUtils.isEmpty(sign_date)) {
				request.sign_date = sign_date;
			}
		}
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
	protected boolean needProcessed(){
		return true;
	}

	
	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.NewSignResp>(response, GsonResponseObject.NewSignResp.class));
	}
}
