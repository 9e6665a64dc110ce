package com.zalsalin.railwifi.activity;

import android.view.View;

/** The back arrow of the joke home screen: same as the back key. */
class BackClickListener implements View.OnClickListener {
	private final JokeActivity activity;

	BackClickListener(JokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
