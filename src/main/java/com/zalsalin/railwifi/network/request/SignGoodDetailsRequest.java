/*
 * Asks for the details of one sign-in reward by its id. The constructor stores the id, the hooks
 * give the path, the body and environment 1, and sendRequest wraps the caller's HttpResponse in a
 * listener typed to SignGoodDetailsResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class SignGoodDetailsRequest extends BaseOKHttpRequest{
    public String URL = "/rw/signgooddetails.html";
    private GsonRequestObject.SignGoodDetailsReq request = new GsonRequestObject.SignGoodDetailsReq();
    public SignGoodDetailsRequest(String sign_id){
        super();
        // The id is stored as given, with no check for null or empty input.
        request.sign_id = sign_id;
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
        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.SignGoodDetailsResp>(rsp, GsonResponseObject.SignGoodDetailsResp.class);
        buildRequest(listener);
    }

    @Override
    protected boolean needProcessed() {
        return true;
    }
}
