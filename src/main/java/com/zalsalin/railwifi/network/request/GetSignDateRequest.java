/*
 * Builds a sign-date query whose only field, userid, is filled from the cached Passenger, and
 * sends it with GetSignDateResp as the reply type.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.UserManager;

public class GetSignDateRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/getsigndate.html";
	private GsonRequestObject.GetSignDateReq request;
	
	public GetSignDateRequest() {

		request = new GsonRequestObject.GetSignDateReq();

		// The userid is set only when UserManager reports login type 1 and Requester has a
		// Passenger. In every other case the body goes out with userid left unset.
		if(UserManager.getInstance().getLoginType() == 1){
			Passenger passenger = Requester.getUserInfo();
			if (passenger != null) {
				request.userid = passenger.getUser_id();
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
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetSignDateResp>(
				response, GsonResponseObject.GetSignDateResp.class));

	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
}
