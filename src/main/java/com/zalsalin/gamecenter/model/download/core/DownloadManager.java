package com.zalsalin.gamecenter.model.download.core;

import com.zalsalin.gamecenter.model.download.manager.task.DownloadTask;
import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/** Game downloads as the game lists reach them; the work is the download.manager.DownloadManager's. */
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

	public void addListener(Object l) {
		engine().addListener(l);
	}

	public void removeListener(Object l) {
		engine().removeListener(l);
	}

	public void registerDownloadListener(Object l) {
		engine().addListener(l);
	}

	public void unregisterDownloadListener(Object l) {
		engine().removeListener(l);
	}

	public void handleDownloadClick(GameInfo game) {
		engine().toggleDownload(game);
	}

	public void updateGames(List<? extends GameInfo> games) {
		engine().attachTasks(games);
	}

	public void syncGameStates(List<? extends GameInfo> games) {
		engine().attachTasks(games);
	}

	public List<DownloadTask> getDownloadTasks() {
		return engine().getDownloadTasks();
	}
}
