/*
 * Reports analytics events through MobclickManager, tagging each event with the current user id
 * from LoginUtil and an optional time string.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.db.LoginUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.App;

/**
 * 埋点
 */
public class MarkUtils {

    public static void onEvent(String event) {
        onEvent(event,null);
    }

    public static void onEventOfTime(String event){
        // The time is the current millisecond value as a string, formatted by DateUtil.time2Date.
        onEvent(event,DateUtil.time2Date("" + System.currentTimeMillis()));
    }

    public static void onEvent(final String event, String time) {
        // A null or empty event name is dropped without reporting.
        if (TextUtils.isEmpty(event)) return;
        MobclickManager.lkv4_im(App.getContext(), event, LoginUtil.getUid(), time);
    }
}
