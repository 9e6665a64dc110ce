package com.zalsalin.railwifi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting and parsing; play positions (ms) as h:mm:ss or mm:ss. */
public class DateFormatter {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** null when the text does not match the pattern. */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static String formatToday() {
		return format(new Date(), "yyyy-MM-dd");
	}

	public static String getCurrentDate() {
		return formatToday();
	}

	public static boolean isToday(Long millis) {
		return millis != null && formatToday().equals(format(new Date(millis), "yyyy-MM-dd"));
	}

	public static String formatDuration(int millis) {
		int seconds = Math.max(0, millis / 1000);
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
	}
}
