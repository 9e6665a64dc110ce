package com.zalsalin.gamecenter.app.special;

import android.view.View;

/** Back arrow of the special screen. */
class ActivityBackListener implements View.OnClickListener {

	private final GameSpecialActivity activity;

	ActivityBackListener(GameSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
