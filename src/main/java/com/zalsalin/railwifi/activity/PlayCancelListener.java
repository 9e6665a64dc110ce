package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.music.MusicPlayer;

/**
 * Answer to the mobile-data play question of a starting track: the track plays.
 */
class PlayCancelListener implements View.OnClickListener {
	private final BaseActivity activity;

	PlayCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MusicPlayer.getInstance().play();
	}
}
