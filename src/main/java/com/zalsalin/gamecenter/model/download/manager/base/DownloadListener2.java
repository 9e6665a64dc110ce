package com.zalsalin.gamecenter.model.download.manager.base;

/** Download events for the campaign screen. */
public interface DownloadListener2 {
	void onProgress(DownloadTask task, float percent);

	void onStateChanged(DownloadTask task, int state);

	void onCountChanged(int count);

	void onDownloadStateChanged(int status);
}
