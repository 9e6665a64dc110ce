/*
 * Submits one survey answer to the survey endpoint, with the passenger's name, telephone, train
 * number and survey text. The constructor copies the four arguments into a surveyReq, requestObj
 * returns it, and sendRequest expects a surveyResp reply.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SurveyRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/survey.html";

	
	
	private GsonRequestObject.surveyReq request = new GsonRequestObject.surveyReq();

	/**
	 * All four arguments are Strings stored unchanged and unchecked, so mind the order name,
	 * telephone, train_num, survey when calling.
	 */
	public SurveyRequest(String name, String telephone, String train_num, String survey){
		request.telephone = telephone;
		request.name = name;
		request.train_num = train_num;
		request.survey = survey;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.surveyResp>(response, GsonResponseObject.surveyResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
