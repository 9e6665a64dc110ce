/*
 * Loads details for one book from the RIA host, adding the current user's id when a user is known.
 * Loading events are posted around the call, and replies are parsed as BookDetailsResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BookDetailsRequest extends BaseOKHttpRequest {
	public String URL = "/rw/book/bookdetails.html";
	private GsonRequestObject.BookDetailsRequest request;
	public BookDetailsRequest(String book_id)
	{
		Passenger user = Requester.getUserInfo();
		request = new GsonRequestObject.BookDetailsRequest();
		request.book_id = book_id;
		// A known user without an id sends uid as an empty string. With no user at all, uid is
		// left at the request object's default.
		if(user != null){
			if(user.getUser_id() != null){
				request.uid = user.getUser_id();
			}else{
				request.uid = "";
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.BookDetailsResp>(httpResponse, GsonResponseObject.BookDetailsResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
