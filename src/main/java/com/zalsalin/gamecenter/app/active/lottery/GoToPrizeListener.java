package com.zalsalin.gamecenter.app.active.lottery;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** From the result dialog to where the prize was stored. */
class GoToPrizeListener implements View.OnClickListener {

	private final ActiveLotteryActivity activity;
	private final Dialog dialog;
	private final Intent intent;

	GoToPrizeListener(ActiveLotteryActivity activity, Dialog dialog, Intent intent) {
		this.activity = activity;
		this.dialog = dialog;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.resetDrawState();
		if (intent.getComponent() != null) {
			activity.startActivity(intent);
		}
	}
}
