/*
 * Fetches one page of music albums filtered by label and label level, all passed as strings. It
 * differs from the sibling music requests in two ways: it adds no uid to the body, and it does not
 * override needProcessed, so the base class default applies. The reply is parsed as an
 * AlbumListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class MusicAlbumListRequest extends BaseOKHttpRequest {
	public String URL = "/rw/music/albumlist.html";
	private GsonRequestObject.AlbumListRequest request = new GsonRequestObject.AlbumListRequest();

	/**
	 * The arguments go into the body unchanged. No check is made for null or empty values.
	 */
	public MusicAlbumListRequest(String pageno, String label, String label_level) {
		request.pageno = pageno;
		request.label = label;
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
		buildRequest(new LKHttpRequestLister<GsonResponseObject.AlbumListResp>(response,
				GsonResponseObject.AlbumListResp.class));
	}
}
