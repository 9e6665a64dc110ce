// Stand-in for PictureSelector 2.x DoubleUtils: true for a second tap within 800 ms
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
