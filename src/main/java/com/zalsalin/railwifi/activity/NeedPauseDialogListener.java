package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "有钱任性" when the player asks before playing on mobile data: mobile data is accepted and playing goes on.
 */
class NeedPauseDialogListener implements View.OnClickListener {
	private final MovieDetailActivity activity;

	NeedPauseDialogListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.canUse3G = true;
		activity.smpv.needPauseRecover();
	}
}
