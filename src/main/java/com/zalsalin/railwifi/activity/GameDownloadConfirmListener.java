package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadItem;

import java.util.List;

/** "容我三思" of the question whether the paused downloads go on over mobile data: they stay paused until Wi-Fi. */
class GameDownloadConfirmListener implements View.OnClickListener {
	private final DialogActivity activity;

	GameDownloadConfirmListener(DialogActivity activity, List<DownloadItem.DownLoadItemBean> tasks) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
