/*
 * Fetches bullet-screen messages for object_id from the RIA host, sending the given ldt and type.
 * When a passenger is known, it also attaches the passenger's id, nickname, sex and avatar path.
 * Replies are parsed as BulletscreenMsgListResp, with no loading events.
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

public class BulletMsgListRequest extends BaseOKHttpRequest {

	public String URL = "/rw/on/bulletscreen/msg/list.html";
	private GsonRequestObject.BulletscreenMsgListRequest request;

	public BulletMsgListRequest(String object_id, String ldt, String type) {
		Passenger passenger = Requester.getUserInfo();
		request = new GsonRequestObject.BulletscreenMsgListRequest();
		request.object_id = object_id;
		request.ldt = ldt;
		request.type = type;
		// With no passenger, only object_id, ldt and type are filled in.
		if( passenger != null ){
			request.rid = passenger.getUser_id();
			request.name = passenger.getNick_name();
			request.sex = passenger.getSex();
			// A passenger whose user type is 1 sends the regular head_path. Others send
			// head_path_train only while WifiConnectReceiver reports a connected SSID and that
			// path is non-empty; otherwise head_path is left unset.
			if( UserManager.getInstance().getUserType(passenger) == 1 ){
				request.head_path = passenger.getHead_path();
			}else{
				if(WifiConnectReceiver.hasConnectedSsid() && !TextUtils.isEmpty(passenger.getHead_path_train())) {
					request.head_path = passenger.getHead_path_train();
				}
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
		return ENVIRONMENT_RIA;
	}
	
	@Override
	public void sendRequest(HttpResponse httpResponse) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.BulletscreenMsgListResp>(httpResponse, GsonResponseObject.BulletscreenMsgListResp.class));
	}
}
