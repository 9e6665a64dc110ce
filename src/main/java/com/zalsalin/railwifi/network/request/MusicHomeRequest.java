/*
 * Fetches a page of the music home screen. The constructor stores page number, label and label
 * level, plus the user id read from Requester at construction time, in a MusicHomeRequest body.
 * sendRequest delivers the reply to the caller's HttpResponse as a MusicHomeResp. environment()
 * gives 0 and needProcessed() gives true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class MusicHomeRequest extends BaseOKHttpRequest {
	/**
	 * Public and mutable; initURL returns whatever value it holds when called.
	 */
	public String URL = "/rw/music/musichome.html";
	private GsonRequestObject.MusicHomeRequest request = new GsonRequestObject.MusicHomeRequest();

	public MusicHomeRequest(String pageno, String label, String label_level) {
		request.pageno = pageno;
		request.label = label;
		request.uid = Requester.getUserid();
		request.label_level = label_level;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MusicHomeResp>(response,
				GsonResponseObject.MusicHomeResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
