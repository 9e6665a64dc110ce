/*
 * Requests one page of the joke picture list, filtered by label, label level and template id. The
 * constructor copies those values and the current user id into a PhotoFunny object. The hooks
 * return the path, that object and environment 0, and sendRequest expects PhotoFunnyInfoResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class PhotoFunnyRequest extends BaseOKHttpRequest{
    public  String URL = "/rw/joke/funnylist.html";
    private GsonRequestObject.PhotoFunny request = new GsonRequestObject.PhotoFunny();
    public PhotoFunnyRequest(String page, String label, String label_level,String template_id){
        super();
        request.label = label;
        // The page argument goes into the pageno field of the request.
        request.pageno = page;
        // The user id is read from Requester when the request is built, so an instance built
        // before login keeps whatever id was current then.
        request.uid = Requester.getUserid();
        request.label_level = label_level;
        request.template_id = template_id;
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
        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PhotoFunnyInfoResp>(rsp, GsonResponseObject.PhotoFunnyInfoResp.class);
        buildRequest(listener);
    }

    @Override
    protected boolean needProcessed() {
        return true;
    }
}
