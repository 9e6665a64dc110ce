package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a recommendation: a recommended TV series (TV details) or variety show (variety main) opens its detail
 * screen; a track of an audio-joke album plays or pauses (audio-joke details).
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	RecommendItemClickListener(TvDetailsActivity activity) {
		this.activity = activity;
	}

	RecommendItemClickListener(VarietyMainActivity activity) {
		this.activity = activity;
	}

	RecommendItemClickListener(MusicHallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity instanceof MusicHallDetailActivity) {
			((MusicHallDetailActivity) activity).onRecommendItemClick(parent, view, position, id);
			return;
		}
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GsonResponseObject.MainTvListItem) {
			GsonResponseObject.MainTvListItem tv = (GsonResponseObject.MainTvListItem) item;
			StatisticsUtils.onEvent(activity, "tvdetail_recommend", tv.media_id);
			Intent intent = new Intent(activity, TvDetailsActivity.class);
			intent.putExtra("mediaid", tv.media_id);
			intent.putExtra("share_img_path", tv.img_path);
			activity.startActivity(intent);
		} else if (item instanceof GsonResponseObject.VarietyItem) {
			GsonResponseObject.VarietyItem variety = (GsonResponseObject.VarietyItem) item;
			if (variety.isAdGoH5(activity, variety.object_id)) {
				return;
			}
			StatisticsUtils.onLabelEvent(activity, "varietyindex_recommend", variety.object_id);
			Intent intent = new Intent(activity, VarietyDetailsActivity.class);
			intent.putExtra("mediaid", variety.object_id);
			intent.putExtra("variety_title", variety.name);
			intent.putExtra("share_img_path", variety.img_path);
			intent.putExtra("variety_type", "1".equals(variety.video_type) ? 1 : 0);
			activity.startActivity(intent);
		}
	}
}
