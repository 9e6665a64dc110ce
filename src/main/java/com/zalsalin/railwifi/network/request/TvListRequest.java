/*
 * Requests one page of recommended TV series from the recommendlist endpoint and parses the reply
 * as MainTvListResp. needProcessed returns true for page 1 or lower or an unparseable pageno, and
 * false from page 2 on, the same rule the full list request uses.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TvListRequest extends BaseOKHttpRequest {
	public String URL = "/rw/teleplay/recommendlist.html";

	private GsonRequestObject.MainTvListRequest request = new GsonRequestObject.MainTvListRequest();
	
	public TvListRequest(String pageno) {
		request.pageno = pageno;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.MainTvListResp>(response, GsonResponseObject.MainTvListResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		// A null or non-numeric pageno fails to parse and keeps pageIndex at 1, returning true;
		// "3" parses and returns false.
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
