package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.view.View;

/**
 * "立即下载" of the normal update dialog: opens the package URL in the browser.
 */
class UpdateNormalClickListener implements View.OnClickListener {
	private final Context context;
	private final String url;

	UpdateNormalClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.launchWebBrower(context, url);
	}
}
