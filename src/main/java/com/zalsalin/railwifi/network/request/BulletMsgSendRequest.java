/*
 * Builds the body for sending a bullet-screen message from the current user and posts it through
 * the base class's buildRequest, decoding the reply as BulletscreenMsgSendResp. The constructor
 * reads the user once from Requester.getUserInfo(). If there is no user, the body stays null and
 * sendRequest posts nothing, so the HttpResponse passed in gets no callback.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.UserManager;

public class BulletMsgSendRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/on/bulletscreen/msg/send.html";
	
	private GsonRequestObject.BulletscreenMsgSendRequest request;

	public BulletMsgSendRequest(String object_id, String rid, String msg, String type,
			String videoname) {
		Passenger user = Requester.getUserInfo();
		if (user != null) {
			request = new GsonRequestObject.BulletscreenMsgSendRequest();
			request.object_id = object_id;
			request.sid = user.getUser_id();
			request.rid = rid;
			request.msg = msg;
			request.type = type;
			request.videoname = videoname;
			// choose which head image to send with the message
			if (UserManager.getInstance().getUserState(user) == 1) {
				// User state 1 takes the ordinary head path, even when a train head path is also
				// set.
				request.shead = user.getHead_path();
			} else if (WifiConnectReceiver.hasConnectedSsid()
					&& !TextUtils.isEmpty(user.getHead_path_train())) {
				// Otherwise the train head path is sent only while a SSID is reported connected
				// and the path is non-empty. If neither branch applies, shead stays unset and the
				// message goes out without a head image.
				request.shead = user.getHead_path_train();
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
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		if (request != null) {
			this.buildRequest(new LKHttpRequestLister<GsonResponseObject.BulletscreenMsgSendResp>(response, GsonResponseObject.BulletscreenMsgSendResp.class));
		}
	}

}
