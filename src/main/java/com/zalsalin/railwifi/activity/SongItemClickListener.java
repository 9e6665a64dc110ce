package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a song of the music home's song list: plays the recommended songs from that one.
 */
class SongItemClickListener implements AdapterView.OnItemClickListener {
	private final ListenMusicActivity activity;

	SongItemClickListener(ListenMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.playSong(true, position);
	}
}
