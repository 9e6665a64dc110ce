// Stand-in for the old WeChat SDK's IWXAPI (libammsdk)
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
