package com.zalsalin.railwifi.activity;

import android.view.View;

/** The close icon of the prize dialog. */
class PrizeDialogCloseListener implements View.OnClickListener {
	private final UserSignActivity activity;

	PrizeDialogCloseListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.prizeDialog != null && activity.prizeDialog.isShowing()) {
			activity.prizeDialog.dismiss();
		}
	}
}
