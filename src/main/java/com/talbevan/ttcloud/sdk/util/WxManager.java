/*
 * Wraps the WeChat SDK for login: regToWx creates and registers the IWXAPI, then sendResp sends an
 * authorization request through it.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManager {
    private IWXAPI api;
    private static WxManager instance;

    private WxManager() {}
    /**
     * Lazily creates a single shared instance on the first call and returns it afterwards.
     */
    public static WxManager newInstance() {
        if (instance == null) {
            instance = new WxManager();
        }
        return instance;
    }

    public void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Needs regToWx to have run first, because api is only assigned there.
     */
    public void sendResp() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


}
