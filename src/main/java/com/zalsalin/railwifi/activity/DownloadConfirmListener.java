package com.zalsalin.railwifi.activity;

import android.view.View;

/** "容我三思" of the mobile-data download question: the item is not queued; the dialog screen closes. */
class DownloadConfirmListener implements View.OnClickListener {
	private final DialogActivity activity;

	DownloadConfirmListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
