package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadManager;

/** "有钱任性" of the mobile-data download question: the item is queued on mobile data; the dialog screen closes. */
class DownloadCancelListener implements View.OnClickListener {
	private final DialogActivity activity;

	DownloadCancelListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.item != null) {
			DownloadManager.getInstance().addTask(activity.item);
		}
		activity.finish();
	}
}
