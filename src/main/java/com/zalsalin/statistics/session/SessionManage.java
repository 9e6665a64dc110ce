package com.zalsalin.statistics.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.statistics.StatisService;
import com.zalsalin.statistics.common.MD5Util;
import com.zalsalin.statistics.dao.SettingUtility;

/**
 * Sessions of the statistics SDK: a session starts at the first resume and ends when no activity
 * has been resumed for 30 s after a pause (or when it is suspended); the next resume starts a new one.
 */
public class SessionManage {

	public static final long SESSION_TIMEOUT = 30 * 1000;

	private static final SessionManage instance = new SessionManage();

	private long pausedAt = -1;
	private boolean suspended = true;

	public static SessionManage getInstance() {
		return instance;
	}

	private boolean expired() {
		return suspended || (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt > SESSION_TIMEOUT);
	}

	private String newSession(Context context) {
		String value = MD5Util.getMD5String((StatisService.getInstance().getSDKId(context) + System.currentTimeMillis()).getBytes());
		SettingUtility.setSessionValue(context, value);
		suspended = false;
		pausedAt = -1;
		StatisService.getInstance().onNewCreateSession(context, value);
		return value;
	}

	public synchronized void onActivityResume(Context context) {
		if (expired() || TextUtils.isEmpty(SettingUtility.getSessionValue(context))) {
			if (!suspended && pausedAt >= 0) {
				setSessionSuspended(context);
			}
			newSession(context);
		}
		pausedAt = -1;
	}

	public synchronized void onActivityPause(Context context) {
		pausedAt = SystemClock.elapsedRealtime();
	}

	public synchronized void onActivityStop(Context context) {
		if (pausedAt < 0) {
			pausedAt = SystemClock.elapsedRealtime();
		}
	}

	/** Ends the current session now. */
	public synchronized void setSessionSuspended(Context context) {
		if (!suspended) {
			suspended = true;
			StatisService.getInstance().onSessionSuspended(context, SettingUtility.getSessionValue(context), "2");
		}
	}

	public synchronized String getSessionValue(Context context) {
		String value = SettingUtility.getSessionValue(context);
		return TextUtils.isEmpty(value) ? newSession(context) : value;
	}

	/** The session an event belongs to; an expired one is ended and a new one started. */
	public synchronized String onEventGetSessionValue(Context context) {
		if (expired()) {
			if (!suspended) {
				setSessionSuspended(context);
			}
			return newSession(context);
		}
		return getSessionValue(context);
	}
}
