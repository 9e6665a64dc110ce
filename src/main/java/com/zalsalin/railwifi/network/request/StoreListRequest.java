/*
 * Fetches the current user's stored items. The constructor puts the user id from Requester into
 * the body, the hooks give the path, that body and environment 1, and sendRequest expects
 * StoreListResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class StoreListRequest extends BaseOKHttpRequest{

	public String URL = "/rw/storelist.html";
    private GsonRequestObject.StoreListRequest request = new GsonRequestObject.StoreListRequest();
    
    public StoreListRequest(){
        super();
        // The id is captured at construction, so an instance built before login keeps whatever id
        // was current then.
        request.userid = Requester.getUserid();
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
        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.StoreListResp>(rsp, GsonResponseObject.StoreListResp.class);
        buildRequest(listener);
    }

    @Override
    protected boolean needProcessed() {
        return true;
    }
}
