/*
 * Lets React Native start an app upgrade: upgrade shows a short toast and starts DownloadService
 * with the package URL as an extra.
 */
package com.talbevan.ttcloud.sdk.rn;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.util.DownloadService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class LKSystemBridgeModule extends ReactContextBaseJavaModule {
    public LKSystemBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKSystemBridgeModule";
    }

    @ReactMethod
    public void upgrade(String uri) {
        // A null or empty URI returns before the toast, so nothing is shown or started.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        final ReactApplicationContext context = getReactApplicationContext();
        ToastUtils.showShort("开始下载");
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("extra_down_apk_url", uri);
        // Started as a service from the application context, so no activity needs to be in front.
        context.startService(intent);
    }
}
