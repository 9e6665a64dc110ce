package com.zalsalin.gamecenter.app.management.lottery;

import android.app.Dialog;
import android.view.View;

/** Closes the result dialog; the board is ready for the next draw. */
class CloseDialogListener implements View.OnClickListener {

	private final LotteryActivity activity;
	private final Dialog dialog;

	CloseDialogListener(LotteryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.resetDraw();
	}
}
