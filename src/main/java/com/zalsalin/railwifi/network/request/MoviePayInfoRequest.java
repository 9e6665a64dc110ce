/*
 * Queries payment information for one movie. The constructor copies the movie id and the current
 * user id into a MoviePayInfoRequest body. The result goes to the caller's HttpResponse as a
 * MoviePayInfoResp. Unlike the movie detail request, environment() here reports 1.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

/**
 * 获取视频支付信息
 * 
 */
public class MoviePayInfoRequest extends BaseOKHttpRequest{

	public final String URL = "/rw/v2/order/querypay.html";
	private GsonRequestObject.MoviePayInfoRequest request = new GsonRequestObject.MoviePayInfoRequest();
	
	public MoviePayInfoRequest(String movieId) {
		request.movieId = movieId;
		// The user id is read once, here. A request built before the id is set keeps whatever
		// Requester returned at that moment.
		request.lkUid = Requester.getUserid();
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MoviePayInfoResp>(response,
				GsonResponseObject.MoviePayInfoResp.class));
	}

	@Override
	public boolean isRspOK(JSONObject jsObj) {
		return true;
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
	
}
