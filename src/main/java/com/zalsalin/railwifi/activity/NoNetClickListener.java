package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The no-network page takes the taps, so nothing under it reacts; only its reload button does.
 */
class NoNetClickListener implements View.OnClickListener {
	private final TitleRootActivity activity;

	NoNetClickListener(TitleRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
