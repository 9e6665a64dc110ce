/*
 * Places a goods order and sends it with GoodOrderResp as the reply type. The contact name and
 * phone, car and seat, train number, order code and type, head count and an array of
 * ReqGoodListElem lines are copied into a ReqGoodOrder.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

public class GoodOrderRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/service/goodorder.html";
	private GsonRequestObject.ReqGoodOrder request;

	public GoodOrderRequest(String contacts, String contacts_telephone, String customer_car, String customer_seat, GsonRequestObject.ReqGoodListElem[] list, String train_num, String order_code, String order_type, String people_num) {
		request = new GsonRequestObject.ReqGoodOrder();
		request.contacts = contacts;
		request.contacts_telephone = contacts_telephone;
		request.customer_car = customer_car;
		request.customer_seat = customer_seat;
		request.train_num = train_num;
		request.order_code = order_code;
		request.order_type = order_type;
		request.people_num = people_num;
		// The array reference is stored as given, not copied.
		request.list = list;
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
			buildRequest(new LKHttpRequestLister<GsonResponseObject.GoodOrderResp>(response, GsonResponseObject.GoodOrderResp.class));
	}
	

	@Override
	protected boolean needProcessed() {
		return true;
	}

	/**
	 * Treats every JSON reply as OK without reading any field, so orders skip the status check
	 * that MileageRequest makes.
	 */
	@Override
	public boolean isRspOK(JSONObject jsonRsp) {
		return true;
	}
}
