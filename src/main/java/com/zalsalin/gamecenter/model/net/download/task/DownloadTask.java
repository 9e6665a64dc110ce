package com.zalsalin.gamecenter.model.net.download.task;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.io.File;

/** One game download: the game, its state and the file it is written to. */
public class DownloadTask {

	public String object_id;
	public GameInfo game;
	public File file;
	volatile boolean cancelled;

	public DownloadTask(GameInfo game, File file) {
		this.object_id = game.object_id;
		this.game = game;
		this.file = file;
	}

	public DownloadBean getDownloadBean() {
		return game.getDownloadBean();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
