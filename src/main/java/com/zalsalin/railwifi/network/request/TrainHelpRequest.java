/*
 * Sends a passenger help request to the trainhelp endpoint. It covers identity (name, telephone,
 * certificate type and number), help type, car and seat, free text and train number. The
 * constructor copies all nine arguments into a ReqTrainHelp without checks, and the reply is
 * parsed as TrainHelpResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class TrainHelpRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/trainhelp.html";

	
	
	private GsonRequestObject.ReqTrainHelp request = new GsonRequestObject.ReqTrainHelp();
	/**
	 * Nine String parameters of one type mean swapped arguments still compile. Keep the order
	 * name, telephone, certificatetype, no, helptype, customer_car, customer_seat, content,
	 * train_num.
	 */
	public TrainHelpRequest(String name, String telephone, String certificatetype,String no, String helptype, 
			String customer_car, String customer_seat, String content, String train_num) {
		request.name = name;
		request.telephone = telephone;
		request.certificatetype = certificatetype;
		request.no = no;
		request.helptype = helptype;
		request.customer_car = customer_car;
		request.customer_seat = customer_seat;
		request.content = content;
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.TrainHelpResp>(response, GsonResponseObject.TrainHelpResp.class));
	}
	
	@Override
	protected boolean needProcessed() {
 		return true;
	}
}
