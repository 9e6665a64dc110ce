/*
 * Shows short or long toasts through one shared Toast instance: each call replaces the text and
 * duration on it and shows it again instead of creating a new Toast.
 */
package com.zalsalin.push.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName: ZToast
 * @Description: 避免用同一个context多次调用Toast出现排队
 * 
 */
@SuppressLint("ShowToast")
public final class ZToast {
    private static Toast mToast;

    /**
     * The Toast is built from the first context passed and kept in a static field; later contexts
     * are used only to resolve string resources.
     */
    private static Toast getToast(Context context) {
        if (null == mToast) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        mToast = getToast(context);
        mToast.setText(text);
        mToast.setDuration(duration);
        mToast.show();
    }
}
