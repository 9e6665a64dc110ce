/*
 * Requests the movie home page data from a fixed path. The MovieReq body is sent as the
 * constructor leaves it, with no fields set. The reply reaches the caller's HttpResponse through
 * an LKHttpRequestLister typed for MovieResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

//升级版本 爆款电影 等 接口
public class MovieRequest extends BaseOKHttpRequest {

	/**
	 * Not final, so initURL returns whatever this field holds when it is called.
	 */
	public String URL = "/rw/v2/media/homepage.html";
	private GsonRequestObject.MovieReq request = new GsonRequestObject.MovieReq();

	public MovieRequest() {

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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MovieResp>(response,GsonResponseObject.MovieResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
