/*
 * Fetches one news item by object_id from the news info path. The id goes into a shared commonID
 * body. The reply reaches the caller's HttpResponse as a newsInfoContent. environment() is 0 and
 * needProcessed() is true. No user id is sent.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

//新闻 联动接口
public class NewsInfoRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/service/newsinfo.html";
	
	/**
	 * Assigned in the constructor, so it is never null once the object exists.
	 */
	private GsonRequestObject.commonID request;
	
	public NewsInfoRequest(String object_id){
		request = new GsonRequestObject.commonID();
		request.object_id = object_id;
		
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.newsInfoContent>(response, GsonResponseObject.newsInfoContent.class));
	}

	
	@Override
	protected boolean needProcessed(){
		return true;
	}
	
}
