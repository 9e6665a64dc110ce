/*
 * Sends a praise action on an object, identified by type and object id, for the current user. The
 * constructor fills a PraiseRequest body. The hooks supply the path, that body and environment 0,
 * and sendRequest waits on a listener typed to PraiseResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class PraiseRequest extends BaseOKHttpRequest{
	 public  String URL = "/rw/praise.html";
	    private GsonRequestObject.PraiseRequest request = new GsonRequestObject.PraiseRequest();
	    public PraiseRequest(String type, String object_id, String action){
	        super();
	        // The user id is taken from Requester at construction, not when the request is sent.
	        request.userid = Requester.getUserid();
	        request.type = type;
	        request.object_id = object_id;
	        // The action string is passed through unchanged. Which values the server accepts is
	        // not decided here.
	        request.action = action;
	    }
	    @Override
	    public String initURL() {
	        return URL;
	    }

	    @Override
	    public Object requestObj() {
	        return this.request;
	    }

	    @Override
	    public int environment() {
	        return 0;
	    }

	    @Override
	    public void sendRequest(HttpResponse rsp) {
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PraiseResp>(rsp, GsonResponseObject.PraiseResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
}
