package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * Five seconds after the tip button appears it goes away again (unless the tip picture was opened).
 */
class HideDashangTask implements Runnable {
	private final MovieDetailActivity activity;

	HideDashangTask(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.gifView != null) {
			activity.gifView.setVisibility(View.GONE);
		}
		if (activity.dashangLayout != null) {
			activity.dashangLayout.setVisibility(View.GONE);
		}
	}
}
