package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "有钱任性" when play is tapped on mobile data: mobile data is accepted and the player goes on.
 */
class PauseDialogCancelListener implements View.OnClickListener {
	private final MovieDetailActivity activity;

	PauseDialogCancelListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.canUse3G = true;
		activity.smpv.needPauseRecover();
	}
}
