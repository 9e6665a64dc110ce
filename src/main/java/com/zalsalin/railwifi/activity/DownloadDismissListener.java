package com.zalsalin.railwifi.activity;

import android.content.DialogInterface;

/** The download question went away (answered, back, or a tap outside): the dialog screen closes with it. */
class DownloadDismissListener implements DialogInterface.OnDismissListener {
	private final DialogActivity activity;

	DownloadDismissListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
