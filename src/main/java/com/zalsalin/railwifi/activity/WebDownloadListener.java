package com.zalsalin.railwifi.activity;

import android.webkit.DownloadListener;

/**
 * A file link on the page is handed to the browser to download.
 */
class WebDownloadListener implements DownloadListener {
	private final CommHtmlActivity activity;

	WebDownloadListener(CommHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		if (activity.hasDownListener) {
			BaseActivity.launchWebBrower(activity, url);
		}
	}
}
