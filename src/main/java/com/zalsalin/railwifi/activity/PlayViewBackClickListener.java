package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.view.simopesdkplayview.PlayViewBackBtnClickListener;

/**
 * Back button of the movie player: leaves full screen first, otherwise acts as Back.
 */
class PlayViewBackClickListener implements PlayViewBackBtnClickListener {
	private final MovieDetailActivity activity;

	PlayViewBackClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackBtnClick(boolean isFullScreen) {
		if (!isFullScreen) {
			activity.onBackPressed();
		}
	}
}
