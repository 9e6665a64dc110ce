package com.zalsalin.gamecenter.app.active.lottery;

import android.view.View;

/** Back arrow of the campaign; blocked while a draw runs. */
class BackClickListener implements View.OnClickListener {

	private final ActiveLotteryActivity activity;

	BackClickListener(ActiveLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
