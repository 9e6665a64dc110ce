/*
 * Asks the server for its RSA public key, sending only the key version CryptoUtils currently
 * holds. The hooks return the path, the body and environment 1. sendRequest expects PubRsaResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class PubRsaRequest extends BaseOKHttpRequest{
   
	public final String URL = "/rw/pubrsa.html";
    private GsonRequestObject.PubRsaRequest pubRsaReq = new GsonRequestObject.PubRsaRequest();

    public PubRsaRequest() {
        super();
        // This is the same value that the encrypting requests attach as rsav.
        pubRsaReq.rsav = CryptoUtils.getRsav();
    }
    @Override
    public String initURL() {
        return URL;
    }

    @Override
    public Object requestObj() {
        return this.pubRsaReq;
    }

    @Override
    public int environment() {
        return 1;
    }
    /**
     * Returns false for the base class's runOnUiThread hook. No other request in this group
     * overrides that hook, and this is the only one here that does not override needProcessed.
     */
    @Override
    protected boolean runOnUiThread(){
    	return false;
    }

    @Override
    public void sendRequest(HttpResponse rsp) {
        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.PubRsaResp>(rsp, GsonResponseObject.PubRsaResp.class);
        buildRequest(listener);
    }

}
