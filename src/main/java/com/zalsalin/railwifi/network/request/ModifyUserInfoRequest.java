/*
 * Sends a profile update and parses the reply as ModifyUserinfoResp. The update covers the avatar
 * path, sex, nickname, account, hometown, card, birthday, an address array and a favourites array.
 * It also carries the userid and token of the cached Passenger.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class ModifyUserInfoRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/modifyuserinfo.html";
	private GsonRequestObject.ReqModifyUserinfo request;

	public ModifyUserInfoRequest(String head_path, String sex, String nick_name, String account, String hometown, String contacts_card, String birthday, GsonRequestObject.UserAddress[] address, GsonRequestObject.UserFavourite[] list) {
		request = new GsonRequestObject.ReqModifyUserinfo();
		Passenger passenger = Requester.getUserInfo();
		// Every field, including the caller's arguments, is set only when Requester holds a
		// Passenger. Without one, an empty ReqModifyUserinfo is still kept, and requestObj later
		// returns it.
		if (passenger != null) {
			request.userid = passenger.getUser_id();
			request.head_path = head_path;
			request.sex = sex;
			request.nick_name = nick_name;
			request.account = account;
			request.hometown = hometown;
			request.contacts_card = contacts_card;
			request.birthday = birthday;
			request.address = address;
			request.list = list;
			// The token comes from the same Passenger as the userid, so the two always belong to
			// one user.
			request.token = passenger.getToken();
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
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.ModifyUserinfoResp>(
				response, GsonResponseObject.ModifyUserinfoResp.class));

	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
