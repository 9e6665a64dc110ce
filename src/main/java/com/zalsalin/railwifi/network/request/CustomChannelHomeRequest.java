/*
 * Fetches a custom channel home page for a template id and a channel type, decoding the reply as
 * CustomChannelHomePageResp. Both ids pass through unchanged, and no user or device id is added,
 * unlike ChannelListRequest. needProcessed returns true and environment returns 0.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CustomChannelHomeRequest extends BaseOKHttpRequest {
	
	public String URL = "/rw/diyhomepage.html";
	
	private GsonRequestObject.CustomChannelReq request;

	public CustomChannelHomeRequest(String template_id, String pindao_type) {
		request = new GsonRequestObject.CustomChannelReq();
		request.template_id = template_id;
		request.pindao_type = pindao_type;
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.CustomChannelHomePageResp>(response, GsonResponseObject.CustomChannelHomePageResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
