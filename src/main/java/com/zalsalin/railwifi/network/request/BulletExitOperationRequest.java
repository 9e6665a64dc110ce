/*
 * Sends a bullet-screen operation of the given type on object_id for the logged-in user to the RIA
 * host, and parses replies as BulletscreenOperationResp.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BulletExitOperationRequest extends BaseOKHttpRequest {

	public String URL = "/rw/on/bulletscreen/operation.html";
	private GsonRequestObject.BulletscreenOperationRequest request;

	/**
	 * The body is built only when Requester has a non-empty user id; otherwise request stays null.
	 */
	public BulletExitOperationRequest(String object_id, String type) {		
		String userid = Requester.getUserid();
		if(!TextUtils.isEmpty(userid)) {
			request = new GsonRequestObject.BulletscreenOperationRequest();
			request.object_id = object_id;
			request.uid = userid;
			request.type = type;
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
		return ENVIRONMENT_RIA;
	}
	
	@Override
	public void sendRequest(HttpResponse httpResponse) {
		// With no user id, nothing is sent and httpResponse receives no callback at all.
		if(request != null) {
			buildRequest(new LKHttpRequestLister<GsonResponseObject.BulletscreenOperationResp>(httpResponse, GsonResponseObject.BulletscreenOperationResp.class));
		}
	}

}
