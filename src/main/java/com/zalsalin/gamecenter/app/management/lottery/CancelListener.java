package com.zalsalin.gamecenter.app.management.lottery;

import android.content.DialogInterface;

/** The board could not be loaded and the user gives up: the screen closes. */
class CancelListener implements DialogInterface.OnClickListener {

	private final LotteryActivity activity;

	CancelListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
