/*
 * Fetches the default paying account with a BaseReq body and decodes the reply as
 * DefaultAccountResp. The caller decides per instance what needProcessed returns: the constructor
 * stores the flag and the override returns it. The other overrides in these files return a
 * constant true. environment returns 1.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class DefaultAccountRequest extends BaseOKHttpRequest{

	public String URL = "/rw/v2/media/payuser.html";
	private GsonRequestObject.BaseReq request;
	private boolean needProcess = false;
	
	public DefaultAccountRequest(boolean needProcess) {
		request = new GsonRequestObject.BaseReq();
		this.needProcess = needProcess;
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

	@Override
	public void sendRequest(HttpResponse response) {
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.DefaultAccountResp>(response, GsonResponseObject.DefaultAccountResp.class));
	}
	

	@Override
	protected boolean needProcessed() {
		return needProcess;
	}
}
