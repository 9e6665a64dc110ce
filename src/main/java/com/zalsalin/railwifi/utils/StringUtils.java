package com.zalsalin.railwifi.utils;

/** Null-safe string helpers for display and requests. */
public class StringUtils {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isTrimEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String toSafeString(String s) { return nullToEmpty(s); }
	public static String toDisplayText(String s) { return nullToEmpty(s); }
	public static String formatText(String s) { return nullToEmpty(s).trim(); }

	/** Trimmed, lower case; "" for null. */
	public static String normalize(String s) {
		return s == null ? "" : s.trim().toLowerCase();
	}

	public static boolean isNumber(String s) {
		return !isEmpty(s) && s.matches("-?\\d+(\\.\\d+)?");
	}

	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "男"/"女", "1"/"0"/"2" or true/false to the request code: 1 male, 0 female, "" unknown. */
	public static String convertSex(Object value) {
		String sex = value == null ? null : String.valueOf(value);
		if ("男".equals(sex) || "1".equals(sex) || "true".equals(sex)) return "1";
		if ("女".equals(sex) || "0".equals(sex) || "2".equals(sex) || "false".equals(sex)) return "0";
		return "";
	}
}
