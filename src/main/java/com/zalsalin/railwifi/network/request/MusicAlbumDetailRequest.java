/*
 * Fetches the details of one music album. The constructor puts album_id and the current user id
 * into an AlbumDetailsRequest. sendRequest hands the caller's HttpResponse to an
 * LKHttpRequestLister that parses an AlbumDetailResp. environment() gives 0, the same value as the
 * other music requests.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class MusicAlbumDetailRequest extends BaseOKHttpRequest {
	/**
	 * Public and not final, so code outside this class can change the path before initURL reads
	 * it.
	 */
	public String URL = "/rw/music/albumdetails.html";
	private GsonRequestObject.AlbumDetailsRequest request = new GsonRequestObject.AlbumDetailsRequest();

	public MusicAlbumDetailRequest(String album_id) {
		request.album_id = album_id;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.AlbumDetailResp>(response,
				GsonResponseObject.AlbumDetailResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
