package com.zalsalin.gamecenter.model.download.manager.listener;

/** Download events for game lists. */
public interface DownloadListener {
	void onProgress(DownloadItem item, float progress);

	void onStatusChanged(DownloadItem item, int status);

	void onInstalledCountChanged(int count);
}
