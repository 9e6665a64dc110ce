/*
 * Requests the full channel list for the current user and device and parses the reply as
 * ChannelListResp. Both identifiers are captured in the constructor.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class WholeChannelListRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/home/channellist.html";
	
	private GsonRequestObject.ChannelList request;
	
	public WholeChannelListRequest(){
		request = new GsonRequestObject.ChannelList();
		request.userid = Requester.getUserid();
		// The device id comes from Info using the application context, so this works without an
		// Activity.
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
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.ChannelListResp>(listener,GsonResponseObject.ChannelListResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
