/*
 * Requests details of one TV media item and attaches the current user's id when one is known. The
 * constructor reads Requester.getUserInfo() once. uid stays empty unless that call returns a
 * Passenger whose user id is not null.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TvDetailRequest extends BaseOKHttpRequest {
	public String URL = "/rw/teleplay/teleplaydetails.html";

	private GsonRequestObject.TvDetailsRequest request = new GsonRequestObject.TvDetailsRequest();
	
	public TvDetailRequest(String media_id) {
		super();
		request.media_id = media_id;
		
		// uid starts as the empty string so it is never null in the request. No passenger, or a
		// passenger with a null getUser_id(), leaves it empty.
		request.uid = "";
		Passenger p = Requester.getUserInfo();
		if(p!=null){
			if(p.getUser_id()!=null){
				request.uid = p.getUser_id();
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.TvDetailsResp>(response, GsonResponseObject.TvDetailsResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
