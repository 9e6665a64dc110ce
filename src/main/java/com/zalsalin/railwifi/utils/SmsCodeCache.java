package com.zalsalin.railwifi.utils;

import java.util.HashMap;
import java.util.Map;

/** When an SMS code was last sent to each phone number: a new one may be asked for after 60 s. */
public class SmsCodeCache {

	public static final int WAIT_SECONDS = 60;

	private static final SmsCodeCache instance = new SmsCodeCache();

	private final Map<String, Long> sentAt = new HashMap<String, Long>();

	public static SmsCodeCache getInstance() {
		return instance;
	}

	public synchronized void markSent(String phone) {
		sentAt.put(phone, System.currentTimeMillis());
	}

	public void recordSent(String phone) {
		markSent(phone);
	}

	public synchronized void clearCodeState(String phone) {
		sentAt.remove(phone);
	}

	/** Seconds until another code may be sent; 0 when it may be sent now. */
	public synchronized long getRemainingSeconds(String phone) {
		Long at = sentAt.get(phone);
		if (at == null) {
			return 0;
		}
		long left = WAIT_SECONDS - (System.currentTimeMillis() - at) / 1000;
		return left > 0 ? left : 0;
	}
}
