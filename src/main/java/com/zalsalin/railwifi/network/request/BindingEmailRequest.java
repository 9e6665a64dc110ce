/*
 * Sends an email address to bind to the user, on the DC host rather than RIA, with loading events
 * around the call. Replies are parsed as BindingEmailResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class BindingEmailRequest extends BaseOKHttpRequest {
    public String URL = "/rw/user/bindingemail.html";
    private GsonRequestObject.BindingEmailReq request;

    public BindingEmailRequest(String email) {
        request = new GsonRequestObject.BindingEmailReq();
        request.email = email;
    }

    @Override
    public String initURL() {
        return URL;
    }

    @Override
    public Object requestObj() {
        return request;
    }

    /**
     * Makes setURL prefix the path with AppConfig.DC_URL.
     */
    @Override
    public int environment() {
        return ENVIRONMENT_DC;
    }

    /**
     * A reply whose status is not "0" reaches the caller through onException, carrying the reply
     * JSON.
     */
    @Override
    public  void sendRequest(HttpResponse httpResponse) {
        buildRequest(new LKHttpRequestLister<GsonResponseObject.BindingEmailResp>(httpResponse, GsonResponseObject.BindingEmailResp.class));
    }

    @Override
    protected boolean needProcessed() {
        return true;
    }
}
