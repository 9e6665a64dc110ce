package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;

/**
 * Tap on a song of the single-song list: the listed songs play from that one.
 */
class SingleSongItemClickListener implements AdapterView.OnItemClickListener {
	private final SingleSongActivity activity;

	SingleSongItemClickListener(SingleSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= activity.songs.size()) {
			return;
		}
		ArrayList<PlayBean> playlist = new ArrayList<PlayBean>();
		for (GsonResponseObject.SingleListEle song : activity.songs) {
			playlist.add(new PlayBean(song.single_id, song.src_path, "", song.name, song.singer, 1, song.img_path));
		}
		PlayBean selected = playlist.get(index);
		StatisticsUtils.trackItemEvent(activity, "musicsingle_item", selected.id, "3");
		ListenMusicActivity.startPlayback(activity, playlist, selected);
	}
}
