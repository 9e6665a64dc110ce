package com.zalsalin.gamecenter.model.download.core.callback;

/** Download events for game lists. */
public interface DownloadListener2 {
	void onDownloadProgress(DownloadTask task, float percent);

	void onDownloadStateChanged(DownloadTask task, int action);

	void onDownloadEvent(int action);
}
