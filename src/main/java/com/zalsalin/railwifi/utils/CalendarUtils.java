package com.zalsalin.railwifi.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalsalin.railwifi.network.GsonResponseObject.CalendarListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.ClockElem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The user's calendar reminders: the server's clock list is kept (file "calendar_clock") and each
 * clock becomes an alarm broadcast (ACTION_CLOCK, extras id / title / awake) at its start time,
 * repeated every cycle days while the end time is not past.
 */
public class CalendarUtils {

	public static final String ACTION_CLOCK = "com.zalsalin.railwifi.action.CLOCK";
	private static final String PREFS = "calendar_clock";
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveClockList(Context context, ClockElem[] clocks) {
		CalendarListResp resp = new CalendarListResp();
		resp.status = "0";
		resp.clock_list = clocks;
		prefs(context).edit().putString("json", new Gson().toJson(resp)).commit();
	}

	public static String getSavedCalendarJson(Context context) {
		return prefs(context).getString("json", "");
	}

	private static Date parse(String text) {
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm" };
		for (String p : patterns) {
			try {
				Date date = new SimpleDateFormat(p, Locale.CHINA).parse(text);
				if (p.startsWith("HH")) {
					Calendar time = Calendar.getInstance();
					time.setTime(date);
					Calendar today = Calendar.getInstance();
					today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
					today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
					today.set(Calendar.SECOND, time.get(Calendar.SECOND));
					today.set(Calendar.MILLISECOND, 0);
					return today.getTime();
				}
				return date;
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * {first alarm time, repeat interval} in ms: the next start at or after now, every cycle days
	 * (0: once); {0, 0} when there is none before the end time.
	 */
	public static long[] getTriggerTimes(int cycleDays, String startTime, String endTime) {
		Date start = startTime == null ? null : parse(startTime);
		Date end = endTime == null ? null : parse(endTime);
		if (start == null) {
			return new long[] { 0, 0 };
		}
		long interval = cycleDays > 0 ? cycleDays * DAY : 0;
		long at = start.getTime();
		long now = System.currentTimeMillis();
		if (at < now && interval > 0) {
			at += ((now - at) / interval + 1) * interval;
		}
		if (at < now || (end != null && at > end.getTime())) {
			return new long[] { 0, 0 };
		}
		return new long[] { at, interval };
	}

	private static PendingIntent intent(Context context, int id, String title, String awake) {
		Intent intent = new Intent(ACTION_CLOCK);
		intent.setPackage(context.getPackageName());
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("awake", awake);
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void setAlarm(Context context, int id, long triggerAt, long interval, String title, String awake) {
		if (triggerAt <= 0) {
			return;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (interval > 0) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, intent(context, id, title, awake));
		} else {
			am.set(AlarmManager.RTC_WAKEUP, triggerAt, intent(context, id, title, awake));
		}
		Set<String> ids = new HashSet<String>(prefs(context).getStringSet("ids", new HashSet<String>()));
		ids.add(String.valueOf(id));
		prefs(context).edit().putStringSet("ids", ids).commit();
	}

	public static void clearAlarms(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (String id : prefs(context).getStringSet("ids", new HashSet<String>())) {
			am.cancel(intent(context, Integer.parseInt(id), null, null));
		}
		prefs(context).edit().remove("ids").commit();
	}
}
