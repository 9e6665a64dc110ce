/*
 * Deletes one comment and decodes the reply as DeleteCommentResp. The comment id comes from the
 * caller, while the user id is taken from Requester at construction, so it reflects whoever was
 * current then. environment returns 1 and needProcessed returns true.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class DeleteCommentRequest extends BaseOKHttpRequest{
	
	public String URL = "/rw/delcomment.html";
	
	private GsonRequestObject.DeleteComment request;
	

	public DeleteCommentRequest(String id) {
		request = new GsonRequestObject.DeleteComment();
		request.userid = Requester.getUserid();
		request.id = id;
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
		this.buildRequest(new LKHttpRequestLister<GsonResponseObject.DeleteCommentResp>(response, GsonResponseObject.DeleteCommentResp.class));
		
	}
	
	@Override
	protected boolean needProcessed() {
		return true;
	}
	
}
