package com.zalsalin.gamecenter.app.gift;

import android.view.View;

/** Back arrow of the gift centre. */
class NavBackClickListener implements View.OnClickListener {

	private final GiftActivity activity;

	NavBackClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
