/*
 * Sends a message from the current user to rid. The body is always created, and it is filled only
 * when Requester returns a Passenger. sendRequest checks the recipient rid, not the sender. It
 * skips the call when rid is empty, which includes every case where no Passenger was found.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OnMsgSendRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/on/msg/send.html";

	private GsonRequestObject.OnSendMsgRequest request;

	public OnMsgSendRequest(String rid, String msg) {
		Passenger passenger = Requester.getUserInfo();
		request = new GsonRequestObject.OnSendMsgRequest();
		if (passenger != null) {
			request.sid = passenger.getUser_id();
			request.rid = rid;
			request.msg = msg;
			request.name = passenger.getNick_name();
			request.shead = passenger.getHead_path();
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
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		// Example: with a Passenger whose user id is empty and rid "42", the request is still sent
		// with an empty sid. With no Passenger, rid stays unset and nothing is sent.
		if (!TextUtils.isEmpty(request.rid)) {
			buildRequest(new LKHttpRequestLister<GsonResponseObject.OnMsgSendResp>(response,
					GsonResponseObject.OnMsgSendResp.class));
		}
	}
}
