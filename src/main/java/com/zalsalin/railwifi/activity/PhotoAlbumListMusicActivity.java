package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A song list (album) of the favourites: extras "cover", "name", "singer", "number" (the album's id as the favourite
 * keeps it), "listenumber" (plays). It opens the album detail screen for that id and closes.
 */
public class PhotoAlbumListMusicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent from = getIntent();
		String albumId = from == null ? null : from.getStringExtra("number");
		if (!TextUtils.isEmpty(albumId)) {
			Intent album = new Intent(this, SongsAlbumDetailActivity.class);
			album.putExtra("mediaid", albumId);
			album.putExtra("key_album_title", from.getStringExtra("name"));
			album.putExtra("share_img_path", from.getStringExtra("cover"));
			startActivity(album);
		}
		finish();
	}
}
