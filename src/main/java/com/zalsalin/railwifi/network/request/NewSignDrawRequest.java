/*
 * Sends a draw request for a sign-in entry. The constructor puts the given sign_id and the current
 * user id into a NewSignDrawReq. The reply comes back as a NewSignDrawResp. environment() reports
 * 1, the same as the sign-in request, and needProcessed() reports true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

//升级新版签到
public class NewSignDrawRequest extends BaseOKHttpRequest {

	public String URL = "/rw/sign_draw.html";

	private GsonRequestObject.NewSignDrawReq request = new GsonRequestObject.NewSignDrawReq();

	public NewSignDrawRequest(String sign_id) {
		request.sign_id = sign_id;
		// Captured at construction, so a later change of user does not affect an existing
		// instance.
		request.userid = Requester.getUserid();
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.NewSignDrawResp>(response,
				GsonResponseObject.NewSignDrawResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
