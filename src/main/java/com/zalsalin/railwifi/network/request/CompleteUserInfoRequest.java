/*
 * Sends a head path, nick name and sex to complete the user's profile and decodes the reply as
 * CompleteUserInfoResp. Unlike BulletUserSyncRequest, it takes these values from the caller
 * instead of reading the stored Passenger. environment returns 1 and needProcessed returns true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CompleteUserInfoRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/user/completeuserinfo.html";
	
	private GsonRequestObject.CompleteUserInfoReq request;

	/**
	 * The values go into the body unchanged, so any null or empty value is sent exactly as passed.
	 */
	public CompleteUserInfoRequest(String head_path, String nick_name, String sex) {
		request = new GsonRequestObject.CompleteUserInfoReq();
		request.head_path = head_path;
		request.nick_name = nick_name;
		request.sex = sex;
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.CompleteUserInfoResp>(response, GsonResponseObject.CompleteUserInfoResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
