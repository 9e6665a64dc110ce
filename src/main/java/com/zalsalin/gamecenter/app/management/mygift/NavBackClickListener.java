package com.zalsalin.gamecenter.app.management.mygift;

import android.view.View;

/** Back arrow of my gifts. */
class NavBackClickListener implements View.OnClickListener {

	private final MyGiftActivity activity;

	NavBackClickListener(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
