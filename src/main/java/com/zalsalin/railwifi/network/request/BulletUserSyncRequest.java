/*
 * Builds a bullet-screen user sync body from the current user's id, sex, nick name and a head
 * image, and posts it, decoding the reply as BulletscreenUserSyncResp. With no user from
 * Requester.getUserInfo(), the body stays null and sendRequest skips the call. The head image is
 * chosen in a fixed order: the ordinary head path for user state 1, then the train head path, then
 * an uploaded local picture; the last two apply only while a SSID is connected.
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

public class BulletUserSyncRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/on/bulletscreen/user_sync.html";

	private GsonRequestObject.BulletscreenUserSyncRequest request;
	
	public BulletUserSyncRequest(String object_id, String type) {
		Passenger user = Requester.getUserInfo();
		if (user != null) {
			request = new GsonRequestObject.BulletscreenUserSyncRequest();
			request.uid = user.getUser_id();
			request.sex = user.getSex();
			request.name = user.getNick_name();
			request.object_id = object_id;
			request.type = type;
			
			// Only one branch runs, so at most one of head_path and pic is filled; when none
			// matches, both stay unset.
			if (UserManager.getInstance().getUserState(user) == 1) {
				request.head_path = user.getHead_path();
			} else if (WifiConnectReceiver.hasConnectedSsid()
					&& !TextUtils.isEmpty(user.getHead_path_train())) {
				request.head_path = user.getHead_path_train();
			}else if (WifiConnectReceiver.hasConnectedSsid()
					&& !TextUtils.isEmpty(user.getHead_path_local())) {
				// upload the local image, stripping the "file:///" prefix
				request.pic = Requester.getHeaderToService(user.getHead_path_local().substring("file:///".length(), user.getHead_path_local().length()));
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
			this.buildRequest(new LKHttpRequestLister<GsonResponseObject.BulletscreenUserSyncResp>(response, GsonResponseObject.BulletscreenUserSyncResp.class));
		}
	}

}
