/*
 * Fetches the instant message list between the current user, as rid, and the given sid. It also
 * sends the value Info.getDevId returns for the application context. runOnUiThread() reports
 * false, as OnMsgRequest does. sendRequest goes ahead only when a user id is present; otherwise
 * the caller's HttpResponse receives nothing.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OnInstantListRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/on/msg/instantlist.html";

	
	GsonRequestObject.OnInstantListRequest request;
	public OnInstantListRequest(String sid) {
		// Read before the body is created. A null or empty id is stored as is and is caught later
		// in sendRequest.
		String userid = Requester.getUserid();
		request = new GsonRequestObject.OnInstantListRequest();

		this.request.rid = userid;
		this.request.sid = sid;
		this.request.devid = Info.getDevId(MainApplication.getAppContext());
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
		return 0;
	}
	
	@Override
	protected boolean runOnUiThread() {
		return false;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		// request is never null after the constructor, so in practice the empty-rid test decides
		// whether anything is sent.
		if (request != null && !TextUtils.isEmpty(request.rid)) {
			buildRequest(new LKHttpRequestLister<GsonResponseObject.OnInstantListResp>(response,
					GsonResponseObject.OnInstantListResp.class));
		}
	}
}
