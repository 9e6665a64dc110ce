/*
 * Requests one page of a variety list by label, with optional source, page size and template
 * filters, and parses the reply as VarietyListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class VarietyListRequest extends BaseOKHttpRequest{
	
	public String URL = "/rw/variety/varietylist.html";
	private GsonRequestObject.VarietyListRequest request = new GsonRequestObject.VarietyListRequest();
	
	public VarietyListRequest(String pageno, String label){
		request.pageno = pageno;
		request.label = label;
	}
	
	/**
	 * Adds source_id, page_size and template_id; the two-argument constructor leaves these payload
	 * fields unset.
	 */
	public VarietyListRequest(String pageno,String label, String source_id,
			String page_size, String template_id) {
		request.pageno = pageno;
		request.label = label;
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
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VarietyListResp>(listener,GsonResponseObject.VarietyListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		// Only the first page is processed
		boolean need = true;
		// Same first-page rule as the home request: a null or unparsable pageno falls back to 1.
		// So only a numeric page above 1, such as "3", returns false.
		int pageno = 1;
		try{
			pageno = Integer.parseInt(request.pageno);
		}catch(Exception ex){
			
		}
		if(pageno > 1){
			need = false;
		}
		return need;
	}
}
