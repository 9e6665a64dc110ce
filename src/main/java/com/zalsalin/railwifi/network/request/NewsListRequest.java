/*
 * Fetches one page of the news list. The page number is sent in the body as a string and is also
 * kept as an int. needProcessed() uses that int, so only the first page, or any lower number,
 * reports true. The reply is parsed as a newsListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

//新闻资讯超租接口
public class NewsListRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/service/newslist.html";
	
	private GsonRequestObject.commonPageNum request;
	/**
	 * Used only by needProcessed(). The constructor always overwrites the initial 1.
	 */
	private int pageNo = 1;
	
	public NewsListRequest(int pageno){
		request = new GsonRequestObject.commonPageNum();
		request.pageno = String.valueOf(pageno);
		pageNo = pageno;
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
		
		buildRequest(new LKHttpRequestLister<GsonResponseObject.newsListResp>(response, GsonResponseObject.newsListResp.class));
	}

	@Override
	protected boolean needProcessed(){
		
		// Example: page 1 returns true, page 3 returns false, and page 0 or a negative number also
		// returns true.
		if(pageNo<=1){
			return true;
		}
		return false;
	}
	
	
}
