/*
 * Fetches sign-in recommendations with an empty BaseReq body, so no user or device data is added
 * here, and parses the reply as GetSignRecommendResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class GetSignRecommendRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/getsignrecommend.html";
	private GsonRequestObject.BaseReq request;
	
	public GetSignRecommendRequest() {

		request = new GsonRequestObject.BaseReq();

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
	 * There is no needProcessed override, so the BaseOKHttpRequest default applies.
	 */
	@Override
	public void sendRequest(HttpResponse response) {

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetSignRecommendResp>(
				response, GsonResponseObject.GetSignRecommendResp.class));

	}

}
