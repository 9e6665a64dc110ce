package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "立即下载" of the forced update dialog: opens the package URL in the browser.
 */
class UpdateForceClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String url;

	UpdateForceClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BaseActivity.launchWebBrower(context, url);
	}
}
