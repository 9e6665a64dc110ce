/*
 * Fetches details of one media item. The constructor fills a movieDetailRequest with the given
 * media_id and the user id that Requester holds at construction time. The base class reads the
 * path, body and environment value through the overrides below. sendRequest passes the caller's
 * HttpResponse to an LKHttpRequestLister set up to parse a movieDetailResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

public class MovieDetailRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/media/discoverdetails.html";
	private GsonRequestObject.movieDetailRequest request = new GsonRequestObject.movieDetailRequest();

	public MovieDetailRequest(String media_id) {
		request.media_id = media_id;
		request.uid = Requester.getUserid();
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.movieDetailResp>(response,GsonResponseObject.movieDetailResp.class));
	}

	@Override
	public boolean isRspOK(JSONObject jsObj) {
		return true;
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
