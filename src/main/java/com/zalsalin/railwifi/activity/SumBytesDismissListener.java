package com.zalsalin.railwifi.activity;

import android.content.DialogInterface;

/** The question about the paused downloads went away: the dialog screen closes with it. */
class SumBytesDismissListener implements DialogInterface.OnDismissListener {
	private final DialogActivity activity;

	SumBytesDismissListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
