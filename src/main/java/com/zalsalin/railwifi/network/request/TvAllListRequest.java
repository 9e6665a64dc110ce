/*
 * Requests one page of the full TV series list, filtered by label and label level and optionally
 * narrowed by source, page size and template. Both constructors fill the same AllTvListRequest;
 * the shorter one leaves source_id, page_size and template_id unset. needProcessed depends on the
 * page number.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TvAllListRequest extends BaseOKHttpRequest {
	public String URL = "/rw/teleplay/teleplaylist.html";

	private GsonRequestObject.AllTvListRequest request = new GsonRequestObject.AllTvListRequest();
	
	/**
	 * source_id, page_size and template_id keep whatever defaults AllTvListRequest gives them.
	 */
	public TvAllListRequest(String pageno, String label, String label_level) {
		request.pageno = pageno;
		request.label = label;
		request.label_level = label_level;
	}
	
	public TvAllListRequest(
			String pageno, 
			String label, 
			String label_level, 
			String source_id, 
			String page_size,
			String template_id) {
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
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.AllTvListResp>(response, GsonResponseObject.AllTvListResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		// Starts at 1 so a null or non-numeric pageno counts as the first page; Integer.parseInt
		// throws and the catch below swallows it. For example "abc" or "0" return true, "1"
		// returns true and "2" returns false.
		int pageIndex = 1;
		try {
			pageIndex = Integer.parseInt(request.pageno);
		} catch (Exception e) {
		}
		if(pageIndex>1){
			return false;
		}else{
			return true;
		}
	}

}
