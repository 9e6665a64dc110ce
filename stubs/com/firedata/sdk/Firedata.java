// Stand-in for the Firedata analytics SDK: nothing is reported; init gives the Tracker its device id
package com.firedata.sdk;

import android.app.Application;

public class Firedata {

    public static void init(Application application, String appId, String channelId) {
        Tracker.getInstance().init(application);
    }

    public static void setDebug(boolean debug) {
    }

    public static void enableCrashReporting() {
    }

    public static void enableForegroundTracking(Application application) {
    }
}
