/*
 * Wraps android.util.Log so messages are written only while isDebug is true. The one-argument
 * methods log under the fixed TAG, and the two-argument methods take the caller's tag.
 */
package com.talbevan.ttcloud.sdk.util;

import android.util.Log;

import com.talbevan.ttcloud.api.TtCloudManager;

public class LogUtil {
    /**
     * 日志标签.
     */
    private static final String TAG = "ContentBotLog";

    /**
     * Copied from TtCloudManager.LOG when the class is loaded; because it is public and not final,
     * callers can switch logging at run time.
     */
    public static boolean isDebug = TtCloudManager.LOG;

    /**
     * 私有构造器.
     */
    private LogUtil() {
        // Throwing here also blocks instantiation by reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * info级别.
     *
     * @param msg 日志消息
     */
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * debug级别.
     *
     * @param msg 日志消息
     */
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * error级别.
     *
     * @param msg 日志消息
     */
    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * verbose级别.
     *
     * @param msg 日志消息
     */
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    /**
     * Same checks as the single-argument methods, but with a caller-chosen tag.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

}
