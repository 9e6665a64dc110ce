/*
 * Builds a paged query for the movie list path. The constructor stores page and rows in one
 * request object, and the overridden hooks hand the base class the path, that object and a fixed
 * environment of 1. sendRequest wraps the caller's HttpResponse in a listener typed to
 * OriginaMediaListResp and passes it to buildRequest.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class OriginaMediaRequest extends BaseOKHttpRequest{

	 /**
	  * Relative path that initURL returns. The field is public and not final, so a caller can
	  * change the path of this one instance before sending.
	  */
	 public  String URL = "/rw/movie/findMoviePage.html";
	    private GsonRequestObject.OriginaMediaRequest request = new GsonRequestObject.OriginaMediaRequest();
	    public OriginaMediaRequest(String page,String rows){
	        super();
	        setParam( page, rows);
	    }
	    /**
	     * Overwrites both paging values on the same request object, so calling this again after
	     * construction changes what the next send carries. Both values are stored as strings with
	     * no range check.
	     */
	    public void setParam (String page,String rows){
	        request.page = page;
	        request.rows = rows;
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
	        return 1;
	    }

	    @Override
	    public void sendRequest(HttpResponse rsp) {
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.OriginaMediaListResp>(rsp, GsonResponseObject.OriginaMediaListResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
}
