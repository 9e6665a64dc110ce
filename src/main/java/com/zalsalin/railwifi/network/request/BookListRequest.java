/*
 * Requests one page of books filtered by label and label level from the RIA host, with loading
 * events, and parses replies as bookListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BookListRequest extends BaseOKHttpRequest {
	public final String URL="/rw/book/booklist.html";
	private GsonRequestObject.bookListRequest request;
	/**
	 * In this short form, source_id, page_size and template_id stay at the request object's
	 * defaults.
	 */
	public BookListRequest(String pageno, String label, String label_level) {
		request = new GsonRequestObject.bookListRequest();
		request.pageno = pageno;
		request.label = label;
		request.label_level = label_level;
	}
	/**
	 * This full form also sets source, page size and template. All values, including page number
	 * and size, are sent as the strings given.
	 */
	public BookListRequest(String pageno, String label, String label_level,String source_id,String page_size, String template_id) {
		request = new GsonRequestObject.bookListRequest();
		request.pageno = pageno;
		request.label = label;
		request.label_level = label_level;
		request.source_id = source_id;
		request.page_size = page_size;
		request.template_id = template_id;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.bookListResp>(httpResponse, GsonResponseObject.bookListResp.class));
	}
	/**
	 * Causes LOADING_START and LOADING_END events to be posted around each page fetch.
	 */
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
