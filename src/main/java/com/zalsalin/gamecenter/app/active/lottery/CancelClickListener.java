package com.zalsalin.gamecenter.app.active.lottery;

import android.content.DialogInterface;

/** The campaign could not be loaded and the user gives up: the screen closes. */
class CancelClickListener implements DialogInterface.OnClickListener {

	private final ActiveLotteryActivity activity;

	CancelClickListener(ActiveLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
