package com.talbevan.ttcloud.sdk.util;

import android.text.TextUtils;

/**
 * Formatting of video lengths and counts.
 */
public class CommonUtil {

    /**
     * Seconds as "mm:ss"; empty, non-numeric or non-positive input gives "00:00".
     */
    public static String formatVideoLenth(String videoLength) {
        String length = "00:00";
        if (!TextUtils.isEmpty(videoLength)) {
            try {
                int seconds = Integer.parseInt(videoLength);
                if (seconds > 0) {
                    int minute = seconds / 60;
                    int sec = seconds % 60;
                    length = (minute < 10 ? "0" + minute : minute + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return length;
    }

    /**
     * A count as text; from 10000 on in units of 万 with one decimal, e.g. "12345" gives "1.2万".
     */
    public static String intChange2Str(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            long num = Long.parseLong(count);
            if (num < 10000) {
                return String.valueOf(num);
            }
            return String.format(java.util.Locale.US, "%.1f万", num / 10000.0);
        } catch (NumberFormatException e) {
            return count;
        }
    }
}
