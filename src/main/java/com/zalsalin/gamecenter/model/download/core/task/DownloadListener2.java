package com.zalsalin.gamecenter.model.download.core.task;

/** Download events with the task count. */
public interface DownloadListener2 {
	void onTaskProgress(DownloadTask task, float progress);

	void onTaskChanged(DownloadTask task, int state);

	void onTaskSizeChanged(int size);
}
