package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** One page of the movie list, filtered by a tag (label) and a media type. */
public class MediaDiscoverListRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/media/discoverlist.html";
	private GsonRequestObject.mediaDiscoverRequest request = new GsonRequestObject.mediaDiscoverRequest();

	public MediaDiscoverListRequest(String pageno, String label, String type) {
		request.pageno = pageno;
		request.label = label;
		request.type = type;
	}

	public MediaDiscoverListRequest(String pageno, String label, String label_level, String source_id,
			String page_size, String template_id) {
		request.pageno = pageno;
		request.label = label;
		request.label_level = label_level;
		request.source_id = source_id;
		request.page_size = page_size;
		request.template_id = template_id;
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
		return ENVIRONMENT_RIA;
	}

	@Override
	public void sendRequest(HttpResponse httpResponse) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.mediaDiscoverResp>(httpResponse,
				GsonResponseObject.mediaDiscoverResp.class));
	}
}
