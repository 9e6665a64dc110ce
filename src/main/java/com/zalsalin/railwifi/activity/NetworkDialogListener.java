package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "有钱任性" after the network changed to mobile data: mobile data is accepted and the paused player goes on.
 */
class NetworkDialogListener implements View.OnClickListener {
	private final MovieDetailActivity activity;

	NetworkDialogListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.canUse3G = true;
		activity.smpv.needPauseRecover();
	}
}
