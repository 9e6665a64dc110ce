package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.ArrayList;

/**
 * Picture of an album item: a video item plays; a photo opens full screen.
 */
class ImageClickListener implements View.OnClickListener {
	private final AlbumDetailActivity.AlbumAdapter adapter;
	private final GsonResponseObject.MovieCollectionElem item;

	ImageClickListener(AlbumDetailActivity.AlbumAdapter adapter, GsonResponseObject.MovieCollectionElem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if ("2".equals(item.media_type)) {
			ZalsalinVideoPlayer.startVideoPlayer(v.getContext(), item.src_path, item.mediaid, item.name, "2",
					item.source_id);
			return;
		}
		ArrayList<String> pictures = new ArrayList<String>();
		pictures.add(item.img_path);
		Intent intent = new Intent(v.getContext(), PictureListShow.class);
		intent.putStringArrayListExtra("list", pictures);
		intent.putExtra("position", 0);
		v.getContext().startActivity(intent);
	}
}
