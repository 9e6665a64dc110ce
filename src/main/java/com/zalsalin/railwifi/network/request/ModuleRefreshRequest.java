/*
 * Fetches a page of content for one home module, identified by module id and type, with a page
 * number and page size, and parses the reply as ModuleRefreshResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * 功能描述：模版刷新数据
 */
public class ModuleRefreshRequest extends BaseOKHttpRequest {

	public String URL = "/rw/v2/home/getmoduleContentlist.html";
	private GsonRequestObject.ModuleRefreshReq request;

	public ModuleRefreshRequest(String pageno, String module_id, String module_type, String pagecount) {
		request = new GsonRequestObject.ModuleRefreshReq();
		
		// All four values are copied unchanged as strings, and no userid or device data is added.
		request.module_id = module_id;
		request.pageno = pageno;
		request.module_type = module_type;
		request.pagecount = pagecount;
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
	 * Returns 0, matching the other home-page requests.
	 */
	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.ModuleRefreshResp>(
				response, GsonResponseObject.ModuleRefreshResp.class));

	}

}
