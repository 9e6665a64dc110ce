package com.zalsalin.gamecenter.model.remote.download;

import com.zalsalin.gamecenter.model.download.manager.DownloadManager;

/** The app's hook into game downloads: created at start, told when a network comes back. */
public class GameDownloadManager {

	private static GameDownloadManager instance;

	public static synchronized GameDownloadManager getInstance() {
		if (instance == null) {
			instance = new GameDownloadManager();
		}
		return instance;
	}

	public void onNetworkAvailable() {
		DownloadManager.getInstance().resumeFailed();
	}
}
