package com.talbevan.ttcloud.sdk.util;

import android.content.res.Resources;
import android.widget.Toast;

import com.talbevan.ttcloud.App;

/**
 * Resource and toast helpers on the application context.
 */
public class UIUtils {

    public static Resources getResource() {
        return App.getContext().getResources();
    }

    public static int getColor(int id) {
        return getResource().getColor(id);
    }

    public static String getString(int id) {
        return getResource().getString(id);
    }

    public static int dip2Px(int dip) {
        return (int) (dip * getResource().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(App.getContext(), msg, duration).show();
    }
}
