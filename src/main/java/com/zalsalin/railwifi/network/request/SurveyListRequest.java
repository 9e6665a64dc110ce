/*
 * Asks the surveylist endpoint for the surveys of one train number, carried in a surveyListReq
 * built in the constructor. sendRequest has the reply parsed as surveylistResp. environment
 * returns 0 and needProcessed returns true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SurveyListRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/surveylist.html";

	
	
	private GsonRequestObject.surveyListReq request = new GsonRequestObject.surveyListReq();

	public SurveyListRequest(String train_num){
		// The train number is stored as given; null or empty values are not checked here.
		request.train_num = train_num;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.surveylistResp>(response, GsonResponseObject.surveylistResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
