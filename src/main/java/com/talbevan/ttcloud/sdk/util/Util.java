/*
 * Screen-density conversion, plus a relative-age label for publish times.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util {

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = getScreenDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 时间计算
     */
    public static String timePadding(long publishTime, long outTime) {
        // publishTime is in epoch seconds, and the method returns null when the age exceeds
        // outTime. Otherwise 150 s gives "2分钟前", 7200 s gives "2小时前" and 90000 s gives "1天前". A
        // future publishTime gives a negative offset, which falls into "刚刚".
        long timeoffset = System.currentTimeMillis() / 1000 - publishTime;
        if (timeoffset > outTime) {
            return null;
        } else if (timeoffset < 60) {
            return "刚刚";
        } else if (timeoffset < 60 * 60) {
            return timeoffset / 60 + "分钟前";
        } else if (timeoffset < 24 * 60 * 60) {
            return timeoffset / 3600 + "小时前";
        } else {
            return timeoffset / (24 * 60 * 60) + "天前";
        }
    }
}
