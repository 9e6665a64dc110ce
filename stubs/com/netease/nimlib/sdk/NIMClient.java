// Stand-in for the NetEase NIM SDK (not served): the entry of a small in-memory IM service shared by the accounts
// that log in on this machine (messages, recent contacts and user info are kept in memory, per account)
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;
    private static SDKOptions options = new SDKOptions();
    private static StatusBarNotificationConfig notificationConfig;
    private static boolean notificationOn = true;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        if (options != null) {
            NIMClient.options = options;
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /** The account logged in on this client, or null. */
    public static String getCurrentAccount() {
        return account;
    }

    public static void setStatus(StatusCode code, String loggedInAccount) {
        status = code;
        account = loggedInAccount;
        getService(AuthServiceObserver.class).notifyStatus(code);
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationOn ? notificationConfig : null;
    }
}
