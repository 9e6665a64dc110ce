/*
 * Asks the RIA host for base info, sending the device IP address from NetworkUtils, which is read
 * once when the object is built.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.NetworkUtils;

import org.json.JSONObject;

public class BaseInfoRequest extends BaseOKHttpRequest {
    public final String URL = "/rw/service/getbaseinfo.html";
    private GsonRequestObject.ReqBaseInfo baseReq;

    public BaseInfoRequest() {
        baseReq = new GsonRequestObject.ReqBaseInfo();
        baseReq.ip = NetworkUtils.getIpAddress();
    }

    @Override
    public String initURL() {
        return URL;
    }

    @Override
    public Object requestObj() {
        return baseReq;
    }

    @Override
    public int environment() {
        return ENVIRONMENT_RIA;
    }

    @Override
    public void sendRequest(HttpResponse httpResponse) {
        buildRequest(new LKHttpRequestLister<GsonResponseObject.BaseInfoResp>(httpResponse, GsonResponseObject.BaseInfoResp.class));
    }

    /**
     * HttpResponse callbacks run on the thread that delivered the reply, not on the UI thread.
     */
    @Override
    protected boolean runOnUiThread() {
        return false;
    }

    /**
     * Every reply, whatever its status, is parsed as BaseInfoResp and passed to onSuccess; only
     * network, read or JSON failures reach onException.
     */
    @Override
    public boolean isRspOK(JSONObject object) {
        return true;
    }
}
