package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.music.MusicPlayer;

/** Source icon of a song: opens the player screen of what is playing. */
class SendIconClickListener implements View.OnClickListener {
	private final SingleSongDetailActivity activity;

	SendIconClickListener(SingleSongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MusicPlayer.getInstance().getCurrentBean() == null) {
			return;
		}
		Intent intent = new Intent(activity, MusicPlayActivity.class);
		intent.putExtra("mediaid", MusicPlayer.getInstance().getCurrentId());
		activity.startActivity(intent);
	}
}
