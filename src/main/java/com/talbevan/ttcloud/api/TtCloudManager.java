/*
 * Static setup point for the SDK: init reads TTC_APPID from the manifest meta-data, takes log,
 * debug, theme and listener settings from an optional TtcClient, prepares the shared context, the
 * HTTP client and FireDataManager, and stamps a session id. All state is static, so the last init
 * call wins and the getters return its values.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.FireDataManager;
import com.talbevan.ttcloud.sdk.util.OkHttpManager;
import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

public class TtCloudManager {

    /**
     * Stay false until an init passes a client; an init without one keeps the previous values.
     */
    public static boolean LOG;
    public static boolean DEBUG;
    private static TtcClient mClient;
    /**
     * Empty until init, then the timestamp taken during that call.
     */
    private static String sid = "";
    private static String appId;

    /**
     * 初始化认证信息
     */
    public static void init(Application application) {
        TtCloudManager.init(application, null);
    }

    public static void init(Application application, TtcClient client) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives null, which the next check rejects, like an empty
            // value, with an IllegalArgumentException.
            appId = appInfo.metaData != null ? appInfo.metaData.getString("TTC_APPID") : null;
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("--请在配置清单文件中添加 TTC_APPID-----");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (client != null) {
            mClient = client;
            LOG = mClient.isShowLog();
            DEBUG = mClient.isDebug();
        }
        ContextHolder.initialContext(application);
        OkHttpManager.initOkGo(application);
        sid = TimeUtil.getTimestamp();
        FireDataManager.init(application, appId, "");
        // Checks the stored client, not the argument, so a client from an earlier init still sets
        // the theme.
        if (mClient != null) {
            ContextHolder.setTheme(mClient.getSdkStyle());
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSid() {
        return sid;
    }

    /**
     * Overrides the manifest value for later getAppId calls until the next init reads the manifest
     * again.
     */
    public static void setAppId(String appId) {
        TtCloudManager.appId = appId;
    }

    public static NewsFragment getVideoFragment() {
        return NewsFragment.newInstance();
    }

    public static NewsFragment getNewsFragment() {
        return NewsFragment.newInstance();
    }

    public static NewsFragment getDefaultFragment() {
        return new NewsFragment();
    }

    public static int getCurrentTheme() {
        // Reads the pre_theme preference with 0 as the default and unboxes it as an Integer.
        return (Integer) TsdSPUtils.get(ContextHolder.getContext(), "pre_theme", 0);
    }


    public static OnMultiPurposeListener getOnMultiPurposeListener() {
        // Null until an init with a non-null client; after that, that client's listener, which may
        // itself be null.
        if (mClient != null) {
            return mClient.getMultiPurposeListener();
        }
        return null;
    }
}
