/*
 * Requests one page of goods of a given type, keeping the type and the page number as strings in
 * the request body.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class GetMallDateRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/goodslist.html";
	private GsonRequestObject.GetMallGataReq request;
	
	public GetMallDateRequest(String type, String pageno) {

		request = new GsonRequestObject.GetMallGataReq();

		request.type = type;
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
		return 1;
	}
	
	/**
	 * Returns true for the first page and false for later ones. "2" gives false, while "1", "0",
	 * null or a non-numeric string all give true, because a failed parse leaves the default of 1.
	 */
	@Override
	protected boolean needProcessed() {
		int pageno = 1;
		try{
			pageno = Integer.parseInt(request.pageno);
		}catch (Exception e) {
			
		}
		return pageno > 1 ? false : true;
	}

	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetMallDataResp>(
				response, GsonResponseObject.GetMallDataResp.class));

	}
}
