/*
 * Requests one page of the music single list, filtered by label and label level. Unlike the detail
 * request, it carries no user id. The hooks return the path, the body and environment 0, and
 * sendRequest expects SingleListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SingleSongListRequest extends BaseOKHttpRequest{
	 public  String URL = "/rw/music/singlelist.html";
	    private GsonRequestObject.SingleListRequest request = new GsonRequestObject.SingleListRequest();
	    public SingleSongListRequest(String page, String label, String label_level){
	        super();
	        // The page argument is written to the pageno field of the request.
	        request.pageno = page;
	        request.label = label;
	        request.label_level = label_level;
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
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.SingleListResp>(rsp, GsonResponseObject.SingleListResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
	
}
