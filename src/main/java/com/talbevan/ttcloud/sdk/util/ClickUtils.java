package com.talbevan.ttcloud.sdk.util;

/**
 * Guards against double taps: a click counts only when the last counted one is long enough ago.
 */
public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFirstClick() {
        return isFirstClick(800);
    }

    public static boolean isFirstShortClick() {
        return isFirstClick(300);
    }

    public static synchronized boolean isFirstClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
