/*
 * Requests the about-page data from the RIA host with no parameters set here. Replies are parsed
 * as AboutLkResp and handed to the given HttpResponse, on the UI thread by default.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class AboutLkRequest extends BaseOKHttpRequest {
    public String URL = "/rw/aboutluokuang.html";
    private GsonRequestObject.BaseReq request;

    public AboutLkRequest() {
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
    	return ENVIRONMENT_RIA;
    }
    
    /**
     * No loading events are posted, because needProcessed keeps its false default.
     */
    @Override
    public  void sendRequest(HttpResponse httpResponse) {
        buildRequest(new LKHttpRequestLister<GsonResponseObject.AboutLkResp>(httpResponse, GsonResponseObject.AboutLkResp.class));
    }
}
