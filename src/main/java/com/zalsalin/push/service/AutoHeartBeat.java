package com.zalsalin.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zalsalin.push.common.Config;
import com.zalsalin.push.common.client.PushClient2;

/**
 * Heartbeats of the push connection: an AlarmManager alarm starts PushService with
 * ACTION_HEART_BEAT every interval (Config.DEFAULT_HEART_BEAT_INTERVAL_IN_MS); user events
 * (unlock, boot, network) send one at once.
 */
public class AutoHeartBeat {

	private static AutoHeartBeat instance;

	private final Context context;
	private int intervalInMs = Config.DEFAULT_HEART_BEAT_INTERVAL_IN_MS;

	private AutoHeartBeat(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AutoHeartBeat getInstance(Context context) {
		if (instance == null) {
			instance = new AutoHeartBeat(context);
		}
		return instance;
	}

	public int getHeartBeatIntervalInMs() {
		return intervalInMs;
	}

	/** Back to the default interval, and the alarm set to it. */
	public void defaultAutoHB() {
		intervalInMs = Config.DEFAULT_HEART_BEAT_INTERVAL_IN_MS;
		setAlarmManagerInterval();
	}

	public void setAlarmManagerInterval() {
		Intent intent = new Intent(context, PushService.class);
		intent.setAction(Config.ACTION_HEART_BEAT);
		PendingIntent pending = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pending);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalInMs,
				intervalInMs, pending);
	}

	/** A user event while connected: send a heartbeat now. */
	public void triggerUserEvent(String action) {
		if (PushClient2.getInstance().getContext() != null && PushClient2.getInstance().isTcpclientActive()) {
			PushClient2.getInstance().heartBeat();
		}
	}
}
