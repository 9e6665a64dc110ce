package com.zalsalin.gamecenter.model.download.core.base;

/** Download events for game grids. */
public interface DownloadListener2 {
	void onProgressChanged(DownloadTask task, float progress);

	void onStateChanged(DownloadTask task, int state);

	void onGlobalStateChanged(int state);
}
