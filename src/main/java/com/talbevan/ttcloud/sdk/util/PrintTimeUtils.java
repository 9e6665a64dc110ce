/*
 * Logs the milliseconds since startTime under a tag and restarts the timer, so successive calls
 * give lap times.
 */
package com.talbevan.ttcloud.sdk.util;

public class PrintTimeUtils {
    public static long startTime;

    /**
     * 打印耗时
     */

    public static void printEndTime(String TAG) {
        long endTime = System.currentTimeMillis() - startTime;
        LogUtil.d("PrintTimeUtils-->【" + TAG + "】" + "/" + "耗时:" + endTime);
        startTime = System.currentTimeMillis();
    }


}
