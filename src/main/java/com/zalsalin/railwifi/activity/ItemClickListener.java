package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on an album of the album list: opens the album's songs.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final AlbumListActivity activity;

	ItemClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.AlbumListElem)) {
			return;
		}
		GsonResponseObject.AlbumListElem album = (GsonResponseObject.AlbumListElem) item;
		StatisticsUtils.trackItemEvent(activity, "musicalbum_item", album.album_id, "11");
		Intent intent = new Intent(activity, SongsAlbumDetailActivity.class);
		intent.putExtra("mediaid", album.album_id);
		intent.putExtra("key_album_title", album.name);
		intent.putExtra("share_img_path", album.img_path);
		activity.startActivity(intent);
	}
}
