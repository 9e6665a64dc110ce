/*
 * Queries every product on a given train. It sends train_num in a ReqOrderList body to the
 * ordering path. The reply reaches the caller's HttpResponse as an orderListResp. environment() is
 * 0 and needProcessed() is true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

//查询该车次上所有商品的信息
public class OrderListRequest extends BaseOKHttpRequest {

	public final String URL = "/rw/service/ordering.html";

	private GsonRequestObject.ReqOrderList request;

	/**
	 * train_num is stored unchanged. This class does not check for null or empty values.
	 */
	public OrderListRequest(String train_num) {
		request = new GsonRequestObject.ReqOrderList();
		request.train_num = train_num;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.orderListResp>(response,
				GsonResponseObject.orderListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
