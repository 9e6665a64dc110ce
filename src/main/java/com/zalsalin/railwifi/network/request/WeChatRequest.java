package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** The WeChat official account: its QR image and name (UserWeiXinActivity). */
public class WeChatRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/wechat.html";
	
	private GsonRequestObject.BaseReq request;
	
	public WeChatRequest(){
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
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.weChatResp>(listener,GsonResponseObject.weChatResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
