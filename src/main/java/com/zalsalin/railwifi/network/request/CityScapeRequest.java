/*
 * Fetches the city scape list with a BaseReq body and decodes the reply as cityScopeListResp. No
 * fields are set on the body here, so callers supply nothing. needProcessed returns true and
 * environment returns 0.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CityScapeRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/city/cityscape.html";
	private GsonRequestObject.BaseReq baseReq;
	public CityScapeRequest(){
		baseReq = new GsonRequestObject.BaseReq();
	}
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return baseReq;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.cityScopeListResp>(response, GsonResponseObject.cityScopeListResp.class));
	}
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
