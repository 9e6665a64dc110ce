/*
 * Fetches third-page content for one object id from the thirdpage endpoint and parses the reply as
 * thirdSourceResp. Unlike most requests here it does not override needProcessed, so the base class
 * default applies.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class ThirdPageRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/thirdpage.html";

	
	
	private GsonRequestObject.ReqThirdPage request = new GsonRequestObject.ReqThirdPage();
	public ThirdPageRequest(String object_id) {
		// The object id is forwarded unchanged, with no null or empty check.
		request.object_id = object_id;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.thirdSourceResp>(response, GsonResponseObject.thirdSourceResp.class));
	}

}
