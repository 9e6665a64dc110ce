package com.zalsalin.gamecenter.model.download.manager;

import com.zalsalin.gamecenter.model.entity.GameInfo;

/** Game downloads as the detail info tab and the web page bridge reach them; the work is the DownloadManager's. */
public class GameDownloadManager {

	private static GameDownloadManager instance;

	public static synchronized GameDownloadManager getInstance() {
		if (instance == null) {
			instance = new GameDownloadManager();
		}
		return instance;
	}

	public void addListener(Object l) {
		DownloadManager.getInstance().addListener(l);
	}

	public void removeListener(Object l) {
		DownloadManager.getInstance().removeListener(l);
	}

	public void addGame(GameInfo game) {
		DownloadManager.getInstance().addToDownloadList(game);
	}

	public void startDownload(GameInfo game) {
		DownloadManager.getInstance().start(game);
	}
}
