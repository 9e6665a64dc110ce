/*
 * Fills a uaRequest with device, network and app identity values once, in the constructor, so
 * every field holds what was true when the object was created rather than when it is sent. initURL
 * and requestObj give the ua path and that object to the base class. sendRequest passes
 * buildRequest a listener typed to uaResponse, wrapping the caller's HttpResponse. It is one of
 * only two requests here that override runOnUiThread, and both return false.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.AppMetaData;
import com.zalsalin.railwifi.utils.DeviceUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;

public class SubmitUaRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/ua.html";
	/**
	 * Public and not final, so a caller can change fields after construction and before
	 * sendRequest.
	 */
	public GsonRequestObject.uaRequest request = new GsonRequestObject.uaRequest();
	
	public SubmitUaRequest(){
		request.basestationinfo = "";
		request.channel_number = Requester.VALUE_CHANNEL_NUMBER;
		request.clientversion = "1_0_0";
		// Brand and model are joined with a single space, for example brand "A" and model "B" give
		// "A B".
		request.devicetype = DeviceUtils.getBrand() + " " +DeviceUtils.getModel() ;
		
		
		request.sdk_imei =  StatisticsUtils.getSdkImei(MainApplication.getContext());
		request.equipmentid = "";
		request.gps = "";
		// imei goes through StringUtils.normalize, while devicetoken below takes the raw
		// DeviceUtils.getImei() value, so the two fields can differ.
		request.imei = StringUtils.normalize(DeviceUtils.getImei());
		request.imsi = DeviceUtils.getImsi();
		
		// The network type is read once here, so a network change before sending is not reflected
		// in the request.
		String internetway = NetworkUtils.getNetworkType(MainApplication.getContext());
		request.internetway = internetway;
		request.ip = "192.168.1.1";
		
		request.mac = StringUtils.normalize(DeviceUtils.getMacAddress());
		request.resolution = Requester.VALUE_RESOLUTION;
		request.siteid = "3";
		request.systemversionid = Requester.VALUE_DEVICE_TYPE;
		request.mobiletype="2";
		request.devicetoken = DeviceUtils.getImei();
		request.channelcode = AppMetaData.getMetaData("ZALSALIN_CHANNEL");
		// String.valueOf turns the meta-data value into text whatever type it has.
		request.productcode = String.valueOf(AppMetaData.getMetaDataValue("ZALSALIN_APPKEY"));
		request.system = "101";
		request.version = MainApplication.getVersionName();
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
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse response) {
		// The listener is typed to uaResponse, so the reply is parsed as that class before it
		// reaches the given HttpResponse.
		buildRequest(new LKHttpRequestLister<GsonResponseObject.uaResponse>(response, GsonResponseObject.uaResponse.class));
	}

	@Override
	protected boolean runOnUiThread() {
		return false;
	}

}
