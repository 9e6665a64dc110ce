/*
 * Sends a paged list request filtered by label, label level and template id, adds the current
 * userid from Requester as uid, and parses the reply as GetPrincipleInfoResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class GetPrincipleInfoRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/joke/morallist.html";
	private GsonRequestObject.PrincipleRequest request;

	//pageno  当前页码
	// label   分类名称
	// uid     用户id
	// template_id 模板Id
	// label_level 分类层级标识
	public GetPrincipleInfoRequest(String pageno, String label,  String label_level, String template_id) {
		// All four arguments are copied unchanged, and pageno stays a string, so no range check
		// happens here.
		request = new GsonRequestObject.PrincipleRequest();
		request.pageno = pageno;
		request.label = label;
		request.uid = Requester.getUserid();
		request.label_level = label_level;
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

	/**
	 * Returns 0, where the login and user requests return 1; the home-page, loading-page and
	 * module requests share this 0.
	 */
	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetPrincipleInfoResp>(response, GsonResponseObject.GetPrincipleInfoResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
