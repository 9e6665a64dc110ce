package com.zalsalin.railwifi.activity;

import android.view.View;

/** "我再想想" of the prize-won dialog: the dialog just closes. */
class WinDialogCancelListener implements View.OnClickListener {

	WinDialogCancelListener(UserSignActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
