package com.zalsalin.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalsalin.push.common.Config;
import com.zalsalin.push.common.client.PushClient2;

/**
 * Runs the push client: INIT (and ELECTION) connects unless push is stopped, UNINIT disconnects,
 * HEART_BEAT sends a heartbeat on the open connection.
 */
public class PushService extends Service {

	public static final String ACTION_INIT = "com.zalsalin.push.action.INIT";
	public static final String ACTION_UNINIT = "com.zalsalin.push.action.UNINIT";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushClient2 client = PushClient2.getInstance();
		if (client.getContext() == null) {
			client.initContext(getApplicationContext());
		}
		String action = intent == null ? ACTION_INIT : intent.getAction();
		if (ACTION_UNINIT.equals(action)) {
			client.uninit();
		} else if (Config.ACTION_HEART_BEAT.equals(action)) {
			if (client.isTcpclientActive()) {
				client.heartBeat();
			}
		} else if (!client.isPushStopped()) {
			client.init();
			client.setAlarmManagerInterval();
		}
		return START_STICKY;
	}
}
