package com.zalsalin.railwifi.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zalsalin.railwifi.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings (file "app_settings"): remind before playing on mobile data, download,
 * the "hanhan" switch, store downloads on the phone or the SD card, auto play.
 */
public class AppConfigManager {

	public interface SettingsListener {
		void onSdcardAvailableChanged(boolean isSdcardUseable);
	}

	private static AppConfigManager instance;

	private final List<SettingsListener> listeners = new ArrayList<SettingsListener>();
	private SharedPreferences prefs;
	private boolean sdcardAvailable;

	public static synchronized AppConfigManager getInstance() {
		if (instance == null) {
			instance = new AppConfigManager();
			instance.init();
		}
		return instance;
	}

	public void init() {
		if (prefs == null) {
			prefs = MainApplication.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
		}
		sdcardAvailable = checkSdcard();
	}

	public void load() {
		init();
	}

	/** Checks the SD card again and tells the listeners when that changed. */
	public void refresh() {
		boolean now = checkSdcard();
		if (now != sdcardAvailable) {
			sdcardAvailable = now;
			if (!now) {
				setPhoneStorage(true);
			}
			for (SettingsListener l : new ArrayList<SettingsListener>(listeners)) {
				l.onSdcardAvailableChanged(now);
			}
		}
	}

	private static boolean checkSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public void addListener(SettingsListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeListener(SettingsListener listener) {
		listeners.remove(listener);
	}

	public boolean isSdcardAvailable() { return sdcardAvailable; }

	public boolean isVideoAudioEnabled() { return prefs.getBoolean("video_audio", true); }
	public void setVideoAudioEnabled(boolean on) { prefs.edit().putBoolean("video_audio", on).commit(); }
	/** Ask before playing video or audio on mobile data. */
	public boolean isMobileDataRemindOn() { return isVideoAudioEnabled(); }

	public boolean isDownloadEnabled() { return prefs.getBoolean("download", true); }
	public void setDownloadEnabled(boolean on) { prefs.edit().putBoolean("download", on).commit(); }

	public boolean isHanhanEnabled() { return prefs.getBoolean("hanhan", true); }
	public void setHanhanEnabled(boolean on) { prefs.edit().putBoolean("hanhan", on).commit(); }

	/** Downloads go to the phone storage (else the SD card). */
	public boolean isPhoneStorage() { return !sdcardAvailable || prefs.getBoolean("phone_storage", true); }
	public void setPhoneStorage(boolean phone) { prefs.edit().putBoolean("phone_storage", phone).commit(); }

	public boolean isAutoPlay() { return prefs.getBoolean("auto_play", true); }
}
