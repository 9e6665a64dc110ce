package com.zalsalin.gamecenter.app.management.lottery;

import android.app.Dialog;
import android.view.View;

/** Closes a message dialog. */
class ClosePopupListener implements View.OnClickListener {

	private final Dialog dialog;

	ClosePopupListener(LotteryActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
