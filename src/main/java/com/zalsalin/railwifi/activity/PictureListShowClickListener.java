package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * Tap on a picture of the picture pager: closes the pager.
 */
class PictureListShowClickListener implements View.OnClickListener {
	private final PictureListShow activity;

	PictureListShowClickListener(PictureListShow activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
