package com.zalsalin.gamecenter.app.management.lottery;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** From the result dialog to where the prize was stored (my goods or my gifts). */
class GoDetailListener implements View.OnClickListener {

	private final LotteryActivity activity;
	private final Dialog dialog;
	private final Intent intent;

	GoDetailListener(LotteryActivity activity, Dialog dialog, Intent intent) {
		this.activity = activity;
		this.dialog = dialog;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.resetDraw();
		if (intent.getComponent() != null) {
			activity.startActivity(intent);
		}
	}
}
