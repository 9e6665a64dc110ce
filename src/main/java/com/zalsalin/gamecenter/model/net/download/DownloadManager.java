package com.zalsalin.gamecenter.model.net.download;

import com.zalsalin.gamecenter.model.net.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/** Game downloads as the download list reaches them; the work is the download.manager.DownloadManager's. */
public class DownloadManager {

	private static DownloadManager instance;

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private com.zalsalin.gamecenter.model.download.manager.DownloadManager engine() {
		return com.zalsalin.gamecenter.model.download.manager.DownloadManager.getInstance();
	}

	public List<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(engine().getDownloadTasks());
	}

	public void addListener(Object l) {
		engine().addListener(l);
	}

	public void removeListener(Object l) {
		engine().removeListener(l);
	}

	public void deleteTask(DownloadTask task) {
		engine().deleteTask(task);
	}

	public void toggleDownload(DownloadTask task) {
		engine().toggleDownload(task.game);
	}
}
