/*
 * Fetches the status bar icon list from the RIA host with an empty base request body, without
 * loading events. Replies are parsed as BottomIconResp and handed to the caller on the UI thread.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BottomIconRequest extends BaseOKHttpRequest {
	public final String URL="/rw/home/statusbarlist.html";
	private GsonRequestObject.BaseReq baseReq;
	public BottomIconRequest() {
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
    	return ENVIRONMENT_RIA;
    }
	@Override
	public void sendRequest(HttpResponse httpResponse) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.BottomIconResp>(httpResponse, GsonResponseObject.BottomIconResp.class));
	}

}
