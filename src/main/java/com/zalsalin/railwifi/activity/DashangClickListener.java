package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * Tip button of the movie screen: shows the tip picture (which stays until tapped).
 */
class DashangClickListener implements View.OnClickListener {
	private final MovieDetailActivity activity;

	DashangClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGif();
	}
}
