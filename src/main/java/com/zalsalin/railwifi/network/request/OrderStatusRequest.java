/*
 * Queries the status of one order by order_code. It sends a ReqOrderStatus body with environment()
 * reporting 1. The reply is parsed as an OrderStatusResp. isRspOK() accepts any JSON, so this
 * check never rejects a reply.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

//查询订单状态接口

public class OrderStatusRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/service/getorderstatus.html";
	/**
	 * Created in the constructor and never replaced, so requestObj() never returns null.
	 */
	private GsonRequestObject.ReqOrderStatus request;

	public OrderStatusRequest(String order_code) {
		request = new GsonRequestObject.ReqOrderStatus();
		request.order_code = order_code;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.OrderStatusResp>(response,
				GsonResponseObject.OrderStatusResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

	@Override
	public boolean isRspOK(JSONObject jsObj) {

		return true;
	}
}
