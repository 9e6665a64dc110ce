/*
 * Passes analytics events from JS to MobclickManager.lkv4_public as an event id with up to two
 * labels, read from an optional map.
 */
package com.talbevan.ttcloud.sdk.rn;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

public class LKMobClickBridgeModule extends ReactContextBaseJavaModule {

    public LKMobClickBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKMobClickBridgeModule";
    }

    /**
     * js调用java层
     *
     * @param id      event ID
     * @param mapData 参数
     */
    @ReactMethod
    public void event(String id, ReadableMap mapData) {
        // A null id drops the event without calling the analytics manager.
        if (id == null) return;
        if (mapData != null) {
            String label;
            if (mapData.hasKey("label")) {
                label = mapData.getString("label");
            } else {
                label = null;
            }
            String label2;
            if (mapData.hasKey("label2")) {
                label2 = mapData.getString("label2");
            } else {
                label2 = null;
            }
            // An empty or missing label2 is passed as null, but label is passed through as read,
            // so an empty "label" string stays empty.
            if (TextUtils.isEmpty(label2)) {
                MobclickManager.lkv4_public(ContextHolder.getContext(), id, label, null);
            } else {
                MobclickManager.lkv4_public(ContextHolder.getContext(), id, label, label2);
            }
        } else {
            // Without a map, both labels are null.
            MobclickManager.lkv4_public(ContextHolder.getContext(), id, null, null);

        }
    }

    /**
     * js调用java层
     *
     * @param mapData 参数
     */
    @ReactMethod
    public void setUserId(String mapData) {

    }
}
