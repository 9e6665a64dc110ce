package com.zalsalin.railwifi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.music.MusicPlayer;

/**
 * Tap on an audio-joke record: its list plays on from where it was left (play type 2).
 */
class JokRecordItemClickListener implements AdapterView.OnItemClickListener {
	private final JokRecordFragment fragment;

	JokRecordItemClickListener(JokRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PlayHistory) {
			MusicPlayer.play((PlayHistory) item, 2);
		}
	}
}
