package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;

/**
 * "下载" of the app download dialog: queues the app and tells the waiting screen (THIRD_CLICK_DOWN).
 */
class AppDownloadConfirmListener implements View.OnClickListener {
	private final String downloadUrl;
	private final String apkName;
	private final String title;
	private final String realUrl;
	private final String packageName;
	private final String content;

	AppDownloadConfirmListener(String downloadUrl, String apkName, String title, String realUrl, String packageName,
			String content) {
		this.downloadUrl = downloadUrl;
		this.apkName = apkName;
		this.title = title;
		this.realUrl = realUrl;
		this.packageName = packageName;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().addTask(downloadUrl, apkName, title, "", "", DownloadType.APP, realUrl, apkName,
				packageName, "43", content);
		if (BaseActivity.sClickThirdDialog != null) {
			BaseActivity.sClickThirdDialog.onClickThird(BaseActivity.THIRD_CLICK_DOWN);
		}
	}
}
