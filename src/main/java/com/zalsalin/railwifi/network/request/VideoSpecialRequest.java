/*
 * Requests the special video list related to one video and parses the reply as
 * VideoSpecialListResp. The constructor sets the only payload field, and sendRequest passes the
 * typed listener wrapper to buildRequest.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class VideoSpecialRequest extends BaseOKHttpRequest{

	public String URL = "/rw/home/specialvideolist.html";
	private GsonRequestObject.VideoSpecialReq request = new GsonRequestObject.VideoSpecialReq();
	
	
	public VideoSpecialRequest(String videoId){
		// The video id travels in the generic object_id field.
		request.object_id = videoId;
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
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.VideoSpecialListResp>(listener,GsonResponseObject.VideoSpecialListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
	
}
