/*
 * Asks for the current user's profile, with five boolean switches telling the server which parts
 * to include. Each switch is sent as the string "1" when true and "0" when false. The needProgress
 * flag is kept apart from the body, and it is the value that needProcessed returns.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class GetUserInfoRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/getuserinfo.html";

	private GsonRequestObject.GetUserInfoRequest request;
	/**
	 * Defaults to false, but the constructor always overwrites it.
	 */
	private boolean needProgress = false;
	
	public GetUserInfoRequest(boolean needProgress, boolean score, boolean address, boolean base, boolean ifsign, boolean ifcontinue) {

		this.needProgress = needProgress;
		
		request = new GsonRequestObject.GetUserInfoRequest();

		// Taken from Requester at construction time, so a later login does not update a request
		// that is already built.
		request.userid = Requester.getUserid();
		
		if(score){
			request.score = "1";
		}else{
			request.score = "0";
		}
		
		if(address){
			request.address = "1";
		}else{
			request.address = "0";
		}
		
		if(base){
			request.base = "1";
		}else{
			request.base = "0";
		}
		
		if(ifsign){
			request.ifsign = "1";
		}else {
			request.ifsign = "0";
		}
		
		if(ifcontinue){
			request.ifcontinue = "1";
		}else {
			request.ifcontinue = "0";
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetUserInfoResp>(
				response, GsonResponseObject.GetUserInfoResp.class));

	}
	@Override
	protected boolean needProcessed() {
		return needProgress;
	}

}
