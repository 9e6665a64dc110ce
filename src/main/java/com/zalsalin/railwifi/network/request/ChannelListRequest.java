/*
 * Requests the recommended channel list for the current user and device, decoding the reply as
 * ChannelListResp. Like CalanderListRequest, it fills userid and devid in the constructor and
 * overrides runOnUiThread to return false. Unlike most requests here, it does not override
 * needProcessed.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class ChannelListRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/v2/home/channelrecommendlist.html";
	
	private GsonRequestObject.ChannelList  channelListRquest;
	
	public ChannelListRequest(){
		channelListRquest = new GsonRequestObject.ChannelList();
		// Both ids are read at construction time, so a new instance is needed to pick up a
		// different user or device id.
		channelListRquest.userid = Requester.getUserid();
		channelListRquest.devid = Info.getDevId(MainApplication.getAppContext());
	}
	
	@Override
	protected boolean runOnUiThread() {
		return false;
	}

	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return channelListRquest;
	}

	@Override
	public int environment() {
		return 0;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.ChannelListResp>(response, GsonResponseObject.ChannelListResp.class));
	}
}
