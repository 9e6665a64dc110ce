/*
 * Requests the details of one music single by its id, along with the current user id. The hooks
 * return the path, the body and environment 0. sendRequest wraps the caller's HttpResponse in a
 * listener typed to MusicSingleResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SingleSongDetailRequest extends BaseOKHttpRequest{
	 public  String URL = "/rw/music/singledetails.html";
	    private GsonRequestObject.MusicSingleDetailRequest request = new GsonRequestObject.MusicSingleDetailRequest();
	    public SingleSongDetailRequest(String single_id){
	        super();
	        request.single_id = single_id;
	        // The user id is taken from Requester at construction time, not when the request is
	        // sent.
	        request.uid = Requester.getUserid();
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
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.MusicSingleResp>(rsp, GsonResponseObject.MusicSingleResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
	
}
