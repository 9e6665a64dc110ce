/*
 * Submits a complaint and decodes the reply as the shared commonContent response, not a
 * complaint-specific type. The name, telephone, type, content and train number are stored
 * unchanged, with no checks on empty or null values. needProcessed returns true and environment
 * returns 0.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class ComplaintRequest extends BaseOKHttpRequest{
		public final String URL = "/rw/complaint.html";	
		private GsonRequestObject.ReqComplaint request;
		/**
		 * Callers pass type before content; the fields are assigned by name, so the body does not
		 * depend on the assignment order below.
		 */
		public ComplaintRequest(String name,String telephone, String type, String content, String train_num){
			request = new GsonRequestObject.ReqComplaint();
			request.name = name;
			request.telephone = telephone;
			request.content = content;
			request.type = type;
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
			this.buildRequest(new LKHttpRequestLister<GsonResponseObject.commonContent>(response, GsonResponseObject.commonContent.class));
		}
		
		@Override
		protected boolean needProcessed() {
			return true;
		}
}
