package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;

import java.util.List;

/** "有钱任性" of the question whether the paused downloads go on over mobile data: each of them is queued again. */
class TvDownloadConfirmListener implements View.OnClickListener {
	private final DialogActivity activity;
	private final List<DownloadItem.DownLoadItemBean> tasks;

	TvDownloadConfirmListener(DialogActivity activity, List<DownloadItem.DownLoadItemBean> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public void onClick(View v) {
		if (tasks != null) {
			for (DownloadItem.DownLoadItemBean task : tasks) {
				DownloadManager.getInstance().addTask(task);
			}
		}
		activity.finish();
	}
}
