package com.zalsalin.gamecenter.app.active.lottery;

import android.content.DialogInterface;

/** Loads the campaign again. */
class RetryClickListener implements DialogInterface.OnClickListener {

	private final ActiveLotteryActivity activity;

	RetryClickListener(ActiveLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.presenter.requestLotteryInfo(activity.userId);
	}
}
