package com.zalsalin.gamecenter.app.management.lottery;

import android.view.View;

/** Back arrow of the lottery; blocked while a draw runs. */
class BackClickListener implements View.OnClickListener {

	private final LotteryActivity activity;

	BackClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
