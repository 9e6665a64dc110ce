/*
 * Fetches one page of the comedy list. The constructor fills a MusicHall body with page number,
 * label, label level, template id and the user id captured at construction. The reply is parsed as
 * a MusicHallInfoResp. This class does not override needProcessed, so its value comes from the
 * base class.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class MusicHallRequest extends BaseOKHttpRequest {
	public String URL = "/rw/joke/comedylist.html";
    private GsonRequestObject.MusicHall request = new GsonRequestObject.MusicHall();
    
	/**
	 * All paging and filter values are strings and are stored as given. A null stays null in the
	 * body.
	 */
	public MusicHallRequest(String pageno, String label, String label_level, String template_id) {
		request.label = label;
		request.pageno = pageno;
		request.uid = Requester.getUserid();
		request.label_level = label_level;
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
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MusicHallInfoResp>(response, GsonResponseObject.MusicHallInfoResp.class));
	}
}
