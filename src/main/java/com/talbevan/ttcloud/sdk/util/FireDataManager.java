/*
 * Starts the Firedata analytics SDK, with crash and foreground tracking, and reads back its device
 * guid.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.Application;

import com.talbevan.ttcloud.api.TtCloudManager;
import com.firedata.sdk.Firedata;
import com.firedata.sdk.Tracker;

/**
 * 上报火力数据
 */
public class FireDataManager{

    private static final String TAG = FireDataManager.class.getSimpleName();
    private static String mAppId;

    public static void init(Application application, String appId, String channelId) {
        mAppId = appId;
        Firedata.init(application, "YOUR_FIREDATA_APP_ID", channelId);
        // Debug output follows TtCloudManager.DEBUG.
        Firedata.setDebug(TtCloudManager.DEBUG);
        Firedata.enableCrashReporting();
        Firedata.enableForegroundTracking(application);
    }

    /**
     * Any exception, a null guid or an empty guid all yield "1", so callers always get a non-empty
     * string.
     */
    public static String getGuid() {
        String guid = "";
        try {
            guid = Tracker.getInstance().getGuidSync();
        } catch (Exception e) {
        }
        LogUtil.i(TAG, "guid" + guid);
        return (guid != null && !guid.equals("")) ? guid : "1";
    }

}
