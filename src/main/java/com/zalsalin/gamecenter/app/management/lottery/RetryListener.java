package com.zalsalin.gamecenter.app.management.lottery;

import android.content.DialogInterface;

/** Loads the board again. */
class RetryListener implements DialogInterface.OnClickListener {

	private final LotteryActivity activity;

	RetryListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.presenter.loadPrizeList(activity.userId);
	}
}
