package com.zalsalin.gamecenter.model.download.manager.task;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.io.File;

/** The engine's download task; it is handed to every listener family. */
public class DownloadTask extends com.zalsalin.gamecenter.model.net.download.task.DownloadTask implements
		com.zalsalin.gamecenter.model.download.core.callback.DownloadTask,
		com.zalsalin.gamecenter.model.download.core.base.DownloadTask,
		com.zalsalin.gamecenter.model.download.core.task.DownloadTask,
		com.zalsalin.gamecenter.model.download.manager.base.DownloadTask,
		com.zalsalin.gamecenter.model.download.manager.listener.DownloadTask,
		com.zalsalin.gamecenter.model.download.manager.listener.DownloadItem {

	public DownloadTask(GameInfo game, File file) {
		super(game, file);
	}
}
