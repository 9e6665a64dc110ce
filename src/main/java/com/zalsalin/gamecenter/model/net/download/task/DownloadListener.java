package com.zalsalin.gamecenter.model.net.download.task;

/** Download events for the download list. */
public interface DownloadListener {
	void onProgress(DownloadTask task, float progress);

	void onStatusChanged(DownloadTask task, int status);

	void onDownloadChanged(int size);
}
