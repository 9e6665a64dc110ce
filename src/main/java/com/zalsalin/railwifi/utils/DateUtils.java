package com.zalsalin.railwifi.utils;

/** Today's date. */
public class DateUtils {

	public static String getDayString() {
		return DateFormatter.formatToday();
	}
}
