package com.zalsalin.gamecenter.app.active.lottery;

import android.app.Dialog;
import android.view.View;

/** Closes a message dialog. */
class CommonCloseListener implements View.OnClickListener {

	private final Dialog dialog;

	CommonCloseListener(ActiveLotteryActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
