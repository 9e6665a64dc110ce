package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Play mark of an album item: the item's video plays.
 */
class PlayClickListener implements View.OnClickListener {
	private final AlbumDetailActivity.AlbumAdapter adapter;
	private final GsonResponseObject.MovieCollectionElem item;

	PlayClickListener(AlbumDetailActivity.AlbumAdapter adapter, GsonResponseObject.MovieCollectionElem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent(v.getContext(), "album_play", item.mediaid);
		ZalsalinVideoPlayer.startVideoPlayer(v.getContext(), item.src_path, item.mediaid, item.name, "2", item.source_id);
	}
}
