/*
 * Builds a payment order for a travel line: the line, start date, price, adult and kid counts, and
 * contact details. It adds a device id from Info.getDevId. Every value but uuid comes from the
 * caller and is stored unchanged. environment returns 1, and it is one of two requests here that
 * override runOnUiThread to false.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TravelPayRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/travel/pay.html";
	private GsonRequestObject.travelPayReq request = new GsonRequestObject.travelPayReq();
	/**
	 * Price and counts arrive as Strings and are neither parsed nor checked here, so their format
	 * is up to the caller.
	 */
	public TravelPayRequest(String line_id, String start_date, String price, String adult_count,
			String kid_count, String contacts, String contact_telephone, String contacts_email,
			String contacts_card) {
		// uuid is the only field not supplied by the caller; it is read from the device at
		// construction.
		request.uuid = Info.getDevId(MainApplication.getContext());
		request.line_id = line_id;
		request.start_date = start_date;
		request.price = price;
		request.adult_count = adult_count;
		request.kid_count = kid_count;
		request.contacts = contacts;
		request.contact_telephone = contact_telephone;
		request.contacts_email = contacts_email;
		request.contacts_card = contacts_card;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.travePayResp>(response, GsonResponseObject.travePayResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}

	@Override
	protected boolean runOnUiThread() {
		return false;
	}

}
