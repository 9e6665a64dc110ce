package com.zalsalin.railwifi.task;

import java.io.File;
import java.util.Locale;

import com.zalsalin.railwifi.event.ParallelEvent;

import de.greenrobot.event.EventBus;

/** Measures the image cache folder and posts CACHE_SCAN_DU with the size as text, e.g. "12.5MB". */
public class CacheScanTask implements Runnable {

	private final long taskId;
	private final File dir;

	public CacheScanTask(long taskId, File dir) {
		this.taskId = taskId;
		this.dir = dir;
	}

	static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	static String format(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", value, units[unit]);
	}

	@Override
	public void run() {
		ParallelEvent event = ParallelEvent.CACHE_SCAN_DU;
		event.setPayload(format(sizeOf(dir)));
		EventBus.getDefault().post(event);
	}
}
