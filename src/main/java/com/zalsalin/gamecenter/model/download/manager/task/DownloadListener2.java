package com.zalsalin.gamecenter.model.download.manager.task;

/** Download events; listeners override the ones they need (three screens name them differently). */
public interface DownloadListener2 {
	default void onProgress(DownloadTask task, float progress) {
	}

	default void onProgressChanged(DownloadTask task, float progress) {
	}

	default void onSpeedChanged(DownloadTask task, float speed) {
	}

	default void onStatusChanged(DownloadTask task, int status) {
	}

	default void onStateChanged(DownloadTask task, int state) {
	}

	default void onDownloadCountChanged(int count) {
	}

	default void onCountChanged(int count) {
	}

	default void onProcessChanged(int count) {
	}
}
