/*
 * Requests one page of the variety home listing, filtered by label and label_level, and parses the
 * reply as VarietyHomeResp. Page number and filters stay strings exactly as passed in.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class VarietyHomeRequest extends BaseOKHttpRequest{
	
	public String URL = "/rw/variety/varietyhome.html";
	private GsonRequestObject.VarietyHomeRequest request = new GsonRequestObject.VarietyHomeRequest();
	
	public VarietyHomeRequest(String pageno, String label, String label_level){
		request.label = label;
		request.label_level = label_level;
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
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VarietyHomeResp>(listener,GsonResponseObject.VarietyHomeResp.class));
	}

	@Override
	protected boolean needProcessed() {
		// Only the first page is processed
		boolean need = true;
		// pageno defaults to 1, so a null or non-numeric page string counts as the first page. For
		// example "2" gives false, while "abc", "0" or "1" give true.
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
