package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on an album of the music home's album strip: opens the album.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private final ListenMusicActivity activity;

	AlbumItemClickListener(ListenMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GsonResponseObject.AlbumListElem album = (GsonResponseObject.AlbumListElem) parent.getItemAtPosition(position);
		if (album != null) {
			StatisticsUtils.trackItemEvent(activity, "musicrecommend_recommend2", album.album_id, "11");
			activity.openAlbumDetail(album);
		}
	}
}
