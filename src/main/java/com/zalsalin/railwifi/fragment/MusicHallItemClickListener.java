package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.MusicHallDetailActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on an audio-joke album: an ad opens its page, otherwise the album's track list opens.
 */
class MusicHallItemClickListener implements AdapterView.OnItemClickListener {
	private final PlayyouMusicHallFragment fragment;

	MusicHallItemClickListener(PlayyouMusicHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MusicHallInfoElem)) {
			return;
		}
		GsonResponseObject.MusicHallInfoElem album = (GsonResponseObject.MusicHallInfoElem) item;
		if (album.isAdGoH5(fragment.getActivity(), album.object_id)) {
			return;
		}
		StatisticsUtils.onEvent(fragment.getActivity(), "yxt_item", album.object_id);
		Intent intent = new Intent(fragment.getActivity(), MusicHallDetailActivity.class);
		intent.putExtra("mediaid", album.object_id);
		intent.putExtra("share_img_path", album.img_path);
		fragment.startActivity(intent);
	}
}
