package com.zalsalin.gamecenter.app.management.mygame;

import android.view.View;

/** Back arrow of my games. */
class BackClickListener implements View.OnClickListener {

	private final MyGameActivity activity;

	BackClickListener(MyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
