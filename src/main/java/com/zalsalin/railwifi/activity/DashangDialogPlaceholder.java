package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "容我三思" of the first mobile-data question: the movie is not started.
 */
class DashangDialogPlaceholder implements View.OnClickListener {
	private final MovieDetailActivity activity;

	DashangDialogPlaceholder(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
