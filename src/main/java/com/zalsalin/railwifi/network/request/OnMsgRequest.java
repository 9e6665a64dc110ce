/*
 * Fetches the message list for the current user. The constructor always creates the body, but sets
 * rid and devid only when a Passenger with a non-empty user id exists. sendRequest has no guard
 * and sends the body in every case, even with no user. The reply is parsed as an OnMsgResp.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OnMsgRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/on/msg/list.html";

	private GsonRequestObject.onMsgRequest baseReq;

	public OnMsgRequest() {

		baseReq = new GsonRequestObject.onMsgRequest();
		Passenger passenger = Requester.getUserInfo();
		// Both conditions are needed: getUser_id() is not called on a null Passenger, and an empty
		// id leaves rid and devid unset.
		if (passenger != null && !TextUtils.isEmpty(passenger.getUser_id())) {

			baseReq.rid = passenger.getUser_id();
			baseReq.devid = Info.getDevId(MainApplication.getAppContext());
		}
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return baseReq;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.OnMsgResp>(response,
				GsonResponseObject.OnMsgResp.class));
	}
	
	/**
	 * False for this list request, the same as OnInstantListRequest.
	 */
	@Override
	protected boolean runOnUiThread() {
		return false;
	}
}
