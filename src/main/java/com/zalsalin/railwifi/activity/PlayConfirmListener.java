package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.music.MusicPlayer;

/**
 * "有钱任性" of the mobile-data play question: playing goes on.
 */
class PlayConfirmListener implements View.OnClickListener {
	private final BaseActivity activity;

	PlayConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MusicPlayer.getInstance().resume();
	}
}
