package com.zalsalin.gamecenter.app.active.lottery;

import android.app.Dialog;
import android.view.View;

/** Closes the result dialog; the board is ready for the next draw. */
class ResultCloseListener implements View.OnClickListener {

	private final ActiveLotteryActivity activity;
	private final Dialog dialog;

	ResultCloseListener(ActiveLotteryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.resetDrawState();
	}
}
