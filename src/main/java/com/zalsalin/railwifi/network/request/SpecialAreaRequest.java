/*
 * Fetches the special area list. It sends a base request to the special area path with environment
 * 0, and sendRequest wraps the caller's HttpResponse in a listener typed to SpecialAreaListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SpecialAreaRequest extends BaseOKHttpRequest{
	 public  String URL = "/rw/specialarea.html";
	    /**
	     * Public, unlike the body fields of the other requests here, so a caller can set BaseReq
	     * fields before sending.
	     */
	    public GsonRequestObject.BaseReq request = new GsonRequestObject.BaseReq();
	    public SpecialAreaRequest(){
	        super();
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
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.SpecialAreaListResp>(rsp, GsonResponseObject.SpecialAreaListResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
	
}
