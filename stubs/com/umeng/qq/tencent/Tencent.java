// Stand-in for the QQ SDK's Tencent (sign-in service, as bundled with Umeng share): no QQ client here, so login fails
package com.umeng.qq.tencent;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ client is not installed", null));
        return -1;
    }
}
