package com.zalsalin.railwifi.task;

import java.io.File;

import com.zalsalin.railwifi.event.ParallelEvent;

import de.greenrobot.event.EventBus;

/** Deletes what the image cache folder holds (the folder stays) and posts CACHE_CLEAR. */
public class CacheClearTask implements Runnable {

	private final long taskId;
	private final File dir;

	public CacheClearTask(long taskId, File dir) {
		this.taskId = taskId;
		this.dir = dir;
	}

	private static void deleteContents(File folder) {
		File[] children = folder == null ? null : folder.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}

	@Override
	public void run() {
		deleteContents(dir);
		EventBus.getDefault().post(ParallelEvent.CACHE_CLEAR);
	}
}
