/*
 * Formats times for display. The getNiceDate methods turn a "yyyy-MM-dd HH:mm:ss" string into a
 * label relative to the current clock, and the getStr methods render an epoch-milliseconds string
 * in fixed patterns. The remaining methods produce stamps for the current time or a
 * minutes:seconds duration. Each method builds its own SimpleDateFormat in the default locale and
 * time zone, so no formatter is shared between calls. Most methods catch parse failures and fall
 * back to the input or an empty string.
 */
package ai.talbevan.data.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Elapsed seconds pick the label: under 10 gives 刚刚, 10–59 gives 一分钟之内, 60–3599 gives 一小时之内,
     * under 86400 gives 今天, and anything older gives the date as MM-dd HH:mm. Example: a time 90
     * seconds ago gives 一小时之内. A future time gives a negative count and therefore 刚刚. An
     * unparsable string is returned unchanged.
     */
    public static String getNiceDate(String createDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = createDate;
        try {
            Date diffDate = sdf.parse(createDate);
            long sSec = (System.currentTimeMillis() - diffDate.getTime()) / 1000;
            if (sSec < 10) {
                date = "刚刚";
            } else if (sSec >= 10 && sSec < 60) {
                date = "一分钟之内";
            } else if (sSec >= 60 && sSec < 3600) {
                date = "一小时之内";
            } else if (sSec >= 3600 && sSec < 86400) {
                date = "今天";
            } else {
                // Passes the epoch milliseconds as text because getStrTimeMMDD parses its argument
                // with Long.valueOf.
                date = TimeUtil.getStrTimeMMDD("" + diffDate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static String getNiceDateFeed(String createDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat simFeedDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String date = createDate;
        try {
            Date diffDate = sdf.parse(createDate);
            String modeDateFeed = simFeedDate.format(diffDate);
            long sSec = (System.currentTimeMillis() - diffDate.getTime()) / 1000;
            // Counts whole days by integer division: 200000 seconds gives 2, shown as "2天前"
            // because it falls between one and seven days.
            long day = sSec/ (24 * 3600);
            if (sSec < 10) {
                date = "刚刚";
            } else if (sSec >= 10 && sSec < 60) {
                date = "一分钟之内";
            } else if (sSec >= 60 && sSec < 3600) {
                date = "一小时之内";
            } else if (sSec >= 3600 && sSec < 86400) {
                date = "今天";
            } else if (sSec >= 86400 && sSec < 7 * 86400) {
                date = day + "天前";
            }else {
                // Seven days or more shows the full date, formatted earlier as yyyy年MM月dd日.
                date = modeDateFeed;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Long.valueOf parses the milliseconds string, and SimpleDateFormat formats the resulting
     * Number as a date. Non-numeric input is caught and gives "". The other getStr methods work
     * the same way with other patterns.
     */
    public static String getStrTimeMMDD(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }

    public static String getStrTime(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }

    public static String getStrTime2(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }

    public static String getStrDateTime(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }
    public static String getStrDateTime2(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }
    public static String getStrDateTime3(String strTimeAtMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        String strData = "";
        try {
            strData = sdf.format(Long.valueOf(strTimeAtMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }

    /**
     * Returns the current local time as 14 digits, year first, so these strings sort in time
     * order.
     */
    public static String getTimestamp() {
        Date date = new Date();
        // HH is the 24-hour clock field, so no AM/PM marker is needed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateString = sdf.format(date);
        return dateString;
    }

    public static String getTimes() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Returns the current epoch milliseconds as decimal text, the form the getStr methods accept.
     */
    public static String getTime() {
        Date date = new Date();
        return String.valueOf(date.getTime());
    }

    /**
     * Splits a count of seconds into zero-padded minutes and seconds: "125" gives "02:05". Minutes
     * above 99 are not truncated, so "6000" gives "100:00". Non-numeric input throws before
     * anything is appended, so the result is "".
     */
    public static String timeParse(String duration) {
        String time = "";
        try {
            long minute = Long.valueOf(duration) / 60;
            long second = Long.valueOf(duration) % 60;
            if (minute < 10) {
                time += "0";
            }
            time += minute + ":";
            if (second < 10) {
                time += "0";
            }
            time += second;
        } catch (Exception e) {
        }
        return time;
    }
}
