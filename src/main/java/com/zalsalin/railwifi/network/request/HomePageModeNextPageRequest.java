/*
 * Fetches one page of home-page template data by page and rows. A caller can change the page and
 * rows on an existing instance through setParam.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * 功能描述：首页可翻页模版数据
 */
public class HomePageModeNextPageRequest extends BaseOKHttpRequest {

	public String URL = "/rw/home/findModelPage.html";
	private GsonRequestObject.OriginaMediaRequest request;

	public HomePageModeNextPageRequest(String page, String rows) {
		request = new GsonRequestObject.OriginaMediaRequest();
		// The request object must exist before setParam runs, because setParam writes straight
		// into it.
		setParam(page, rows);
	}

	public void setParam(String page, String rows) {
		request.page = page;
		request.rows = rows;
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return request;
	}

	/**
	 * Returns 0, the same as HomePageRequest.
	 */
	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.HomePage_ModelPage>(
				response, GsonResponseObject.HomePage_ModelPage.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
