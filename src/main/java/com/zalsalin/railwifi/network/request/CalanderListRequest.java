/*
 * Requests the clock wake-up calendar list for the current user id and this device's id, decoding
 * the reply as CalendarListResp. Both ids are captured once in the constructor. runOnUiThread is
 * overridden to return false; ChannelListRequest is the only other request shown that does this.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CalanderListRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/clockwakeup.html";
	private GsonRequestObject.RequestCalendar request;
	public CalanderListRequest(){
		request = new GsonRequestObject.RequestCalendar();
		request.userid = Requester.getUserid();
		request.devid = Info.getDevId(MainApplication.getAppContext());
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.CalendarListResp>(response, GsonResponseObject.CalendarListResp.class));
		
	}
	
	/**
	 * Replaces the base class default with false; this class leaves needProcessed at its default.
	 */
	@Override
	protected boolean runOnUiThread() {
		return false;
	}
}
