package com.zalsalin.railwifi.utils;

import android.os.StatFs;

import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.MainApplication;

import java.io.File;
import java.util.Locale;

/** Space of the storage downloads go to, and sizes as text. */
public class StorageUtils {

	public static class StorageInfo {
		public long totalBytes;
		public long availableBytes;

		public String availableSpaceText() {
			return formatSize(availableBytes);
		}

		public String totalSpaceText() {
			return formatSize(totalBytes);
		}
	}

	/** null when the storage can't be read. */
	public static StorageInfo getStorageInfo() {
		try {
			File dir = AppConfigManager.getInstance().isPhoneStorage() ? MainApplication.getAppContext().getFilesDir()
					: MainApplication.getAppContext().getExternalFilesDir(null);
			StatFs fs = new StatFs(dir.getAbsolutePath());
			StorageInfo info = new StorageInfo();
			info.totalBytes = fs.getTotalBytes();
			info.availableBytes = fs.getAvailableBytes();
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	public static String formatSize(long bytes) {
		if (bytes >= 1024L * 1024 * 1024) return String.format(Locale.CHINA, "%.2fG", bytes / (1024f * 1024 * 1024));
		if (bytes >= 1024L * 1024) return String.format(Locale.CHINA, "%.1fM", bytes / (1024f * 1024));
		if (bytes >= 1024) return String.format(Locale.CHINA, "%.0fK", bytes / 1024f);
		return bytes + "B";
	}
}
