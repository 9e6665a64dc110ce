/*
 * Submits a feedback entry and decodes the reply as feedBackResp. The type, feedback type id,
 * content, phone and train number are stored unchanged from the caller. The body also carries the
 * device id from Info.getDevId as uuid but no user id, so entries are keyed to the device.
 * needProcessed returns true and environment returns 0.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class FeedBackRequest extends BaseOKHttpRequest{
		public final String URL = "/rw/feedbacklist.html";	
		private GsonRequestObject.feedBackReq request;
		public FeedBackRequest(String type, String feedbacktypeid, String content, String phone, String train_num){
			request = new GsonRequestObject.feedBackReq();
			// The device id is read at construction with the application context.
			request.uuid = Info.getDevId(MainApplication.getAppContext());
			request.type = type;
			request.feedbacktypeid = feedbacktypeid;
			request.content = content;
			request.train_num = train_num;
			request.phone = phone;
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
			this.buildRequest(new LKHttpRequestLister<GsonResponseObject.feedBackResp>(response, GsonResponseObject.feedBackResp.class));
		}

		@Override
		protected boolean needProcessed() {
			return true;
		}
}
