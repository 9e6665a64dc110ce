/*
 * Formats epoch-millisecond timestamps into display strings. Each call builds a new
 * SimpleDateFormat. Every method uses the device time zone except time2Minutes, which uses UTC so
 * a duration in milliseconds shows without an offset. formatTime gives relative text such as
 * minutes, hours or days ago for recent times in the current year.
 */
package com.talbevan.ttcloud.sdk.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final String FORMAT2 = "MM-dd HH:mm";
    private static final String FORMAT3 = "yyyy年MM月dd日HH:mm";
    private static final String FORMAT4 = "mm:ss";

    public static String time2Date(String time) {
        // Null, empty and the literal text "null" give ""; any other non-numeric text makes
        // Long.valueOf throw NumberFormatException.
        if (null == time || time.isEmpty() || time.equals("null")) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        Date date = new Date(Long.valueOf(time));
        return format.format(date);
    }

    public static String time2Date(long time) {
        // Zero and negative values give "" instead of a formatted epoch.
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT2);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String time2Date1(long time) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT3);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String time2Minutes(long time) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT4);
        // UTC keeps the duration from being shifted by the local offset: 125000 ms gives "02:05".
        // Hours are not shown, so 3725000 ms (1h 2m 5s) also gives "02:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        return format.format(date);
    }


    public static String formatTime(String time) {
        String result = "";
        try {
            long l = Long.valueOf(time);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(l);
            Calendar instance1 = Calendar.getInstance();

            // Compares calendar years, not elapsed time, so a timestamp from late last year shows
            // the full date even if it was only a day ago.
            if (instance1.get(Calendar.YEAR) != instance.get(Calendar.YEAR)) {
                result = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(l);
            } else {
                long t = (instance1.getTimeInMillis() - instance.getTimeInMillis());
                long days = t / (1000 * 60 * 60 * 24);
                // Whole days are truncated, so exactly 7 days still shows "7天前" and only 8 or more
                // switch to month and day.
                if (days > 7) {
                    result = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(l);
                } else if (days >= 1) {
                    result = days + "天前";
                } else {
                    // Example: 90 minutes ago gives t = 5400000, days = 0, hours = 1, so the
                    // result is "1小时前".
                    long hours = t / (1000 * 60 * 60);
                    if (hours >= 1) {
                        result = hours + "小时前";
                    } else {
                        // A future timestamp makes t negative; the max clamps it so the text reads
                        // "0分钟前" instead of a negative count.
                        long minutes = Math.max(t / (1000 * 60), 0);
                        result = minutes + "分钟前";
                    }
                }

            }
        } catch (Exception e) {
            // Parse failures are swallowed and the method returns "".
            e.printStackTrace();
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

}
