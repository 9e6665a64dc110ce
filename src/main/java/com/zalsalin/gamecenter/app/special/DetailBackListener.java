package com.zalsalin.gamecenter.app.special;

import android.view.View;

/** Back arrow of the special screen. */
class DetailBackListener implements View.OnClickListener {

	private final GameSpecialDetailActivity activity;

	DetailBackListener(GameSpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
