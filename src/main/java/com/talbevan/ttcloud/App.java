package com.talbevan.ttcloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.nim.NimSDKOptionConfig;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.rn.hotupdate.LKRNHotLoadManager;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;

import java.util.ArrayList;
import java.util.List;

import ai.talbevan.data.DataManager;

/**
 * The SDK's application base: keeps the instance and the stack of open activities, and starts the
 * data layer, the SDK (TtCloudManager.init, which needs the TTC_APPID meta-data), the map's url
 * settings, the IM client with the chat's own messages and the React Native bundle check. The
 * host's application extends it.
 */
public class App extends Application {

    private static App instance;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataManager.initialContext(this);
        TtCloudManager.init(this);
        MapboxUtil.init(this);
        NIMClient.init(this, null, NimSDKOptionConfig.getSDKOptions(this));
        NimUIKit.init(this);
        LKSessionUtils.init();
        LKRNHotLoadManager.getInstance().init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Finishes every open activity.
     */
    public void destroyActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
