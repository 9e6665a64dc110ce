/*
 * Builds the bullet-screen user-list query for one object, type and ldt, and posts it, decoding
 * the reply as BulletscreenUserListResp. The message and sync requests drop their body when there
 * is no user, but this one always creates it, so sendRequest posts whatever Requester.getUserid()
 * returned.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BulletUserListRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/on/bulletscreen/userlist.html";
	
	private GsonRequestObject.BulletscreenUserListRequest request;

	public BulletUserListRequest(String object_id, String ldt, String type) {
		// The id is read once at construction, so a later change of user does not reach this
		// instance.
		String uid = Requester.getUserid();
		request = new GsonRequestObject.BulletscreenUserListRequest();
		request.object_id = object_id;
		request.ldt = ldt;
		request.type = type;
		request.uid = uid;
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.BulletscreenUserListResp>(response, GsonResponseObject.BulletscreenUserListResp.class));
	}

}
