package com.zalsalin.railwifi.utils;

import android.content.Context;

import com.zalsalin.railwifi.MainApplication;

/** The media this phone has paid for, as kept in the preferences file "paid_media". */
public class PayPropertyUtil {

	private static final PayPropertyUtil instance = new PayPropertyUtil();

	public static PayPropertyUtil getInstance() {
		return instance;
	}

	public boolean isPaid(String mediaId) {
		return mediaId != null && MainApplication.getAppContext().getSharedPreferences("paid_media", Context.MODE_PRIVATE)
				.getBoolean(mediaId, false);
	}

	/** Keeps that this media was bought on this device (isPaid then says so). */
	public void setPaid(String mediaId) {
		if (mediaId != null) {
			MainApplication.getAppContext().getSharedPreferences("paid_media", Context.MODE_PRIVATE).edit()
					.putBoolean(mediaId, true).apply();
		}
	}
}
