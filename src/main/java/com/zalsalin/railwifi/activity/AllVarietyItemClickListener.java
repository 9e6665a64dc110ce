package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a variety show of the grid: an ad item opens its page, otherwise the show's detail screen opens (audio or
 * video by its video_type).
 */
class AllVarietyItemClickListener implements AdapterView.OnItemClickListener {
	private final VarietyAllListActivity activity;

	AllVarietyItemClickListener(VarietyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.VarietyItem)) {
			return;
		}
		GsonResponseObject.VarietyItem variety = (GsonResponseObject.VarietyItem) item;
		if (variety.isAdGoH5(activity, variety.object_id)) {
			return;
		}
		StatisticsUtils.onEvent(activity, "varietyall_item", variety.object_id);
		Intent intent = new Intent(activity, VarietyDetailsActivity.class);
		intent.putExtra("mediaid", variety.object_id);
		intent.putExtra("variety_title", variety.name);
		intent.putExtra("share_img_path", variety.img_path);
		intent.putExtra("variety_type", "1".equals(variety.video_type) ? 1 : 0);
		activity.startActivity(intent);
	}
}
