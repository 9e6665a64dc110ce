/*
 * Sends an offline message from the current user to the recipient rid. The sender's id, head path
 * and nick name come from the Passenger that Requester returns, and os_type is fixed to "1". When
 * there is no Passenger, the body stays empty. sendRequest then sends nothing, and the
 * HttpResponse is never handed on.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OffMsgSendRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/off/msg/send.html";

	
	private GsonRequestObject.OffSendMsgRequest request = new GsonRequestObject.OffSendMsgRequest();
	
	/**
	 * rid and msg are stored only when a Passenger exists. Without one, every field keeps the
	 * default from OffSendMsgRequest.
	 */
	public OffMsgSendRequest(String rid, String msg) {
		 Passenger passenger = Requester.getUserInfo();

		if (passenger != null) {
			request.rid = rid;
			request.sid = passenger.getUser_id();
			request.shead = passenger.getHead_path();
			request.msg = msg;
			request.name = passenger.getNick_name();
			
			request.os_type="1";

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

		// TextUtils.isEmpty treats null as empty. A missing Passenger or an empty user id
		// therefore skips the call silently.
		if (!TextUtils.isEmpty(request.sid)) {
			buildRequest(new LKHttpRequestLister<GsonResponseObject.OffMsgSendResp>(response,
					GsonResponseObject.OffMsgSendResp.class));
		}
	}
}
