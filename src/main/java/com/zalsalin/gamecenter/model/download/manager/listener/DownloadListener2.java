package com.zalsalin.gamecenter.model.download.manager.listener;

/** Download events as the detail info tab names them: count, progress, state. */
public interface DownloadListener2 {
	void onPageChanged(int count);

	void onSlide(DownloadTask task, float progress);

	void onItemSelected(DownloadTask task, int state);
}
