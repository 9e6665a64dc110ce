// Stand-in for AgentWeb's AgentWebConfig: cookie housekeeping through the platform CookieManager
package com.just.agentweb;

import android.webkit.CookieManager;

public class AgentWebConfig {

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
