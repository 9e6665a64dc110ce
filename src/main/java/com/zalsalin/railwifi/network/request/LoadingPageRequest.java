/*
 * Requests loading-page content for this device and parses the reply as LoadingPageResp. It
 * reports os type "1" and the default display's width and height in pixels.
 */
package com.zalsalin.railwifi.network.request;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class LoadingPageRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/loadingpage.html";
	private GsonRequestObject.ReqLoading request;

	public LoadingPageRequest() {
		request = new GsonRequestObject.ReqLoading();
		request.os_type = "1";
		
		// Reads the display through the application context, so MainApplication must already hold
		// its context when this constructor runs.
		WindowManager wm = (WindowManager) MainApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		// Pixel counts are sent as decimal strings, so 1080 and 1920 become "1080" and "1920".
		request.w = dm.widthPixels + "";
		request.h = dm.heightPixels + "";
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.LoadingPageResp>(
				response, GsonResponseObject.LoadingPageResp.class));

	}

	

	/**
	 * Returns false; this is the only override of runOnUiThread in this package.
	 */
	@Override
	protected boolean runOnUiThread() {
		return false;
	}

}
