package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a TV series of the list: an ad item opens its page, otherwise the series' detail screen opens.
 */
class TvAllListItemClickListener implements AdapterView.OnItemClickListener {
	private final TvAllListActivity activity;

	TvAllListItemClickListener(TvAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MainTvListItem)) {
			return;
		}
		GsonResponseObject.MainTvListItem tv = (GsonResponseObject.MainTvListItem) item;
		if (tv.isAdGoH5(activity, tv.media_id)) {
			return;
		}
		StatisticsUtils.onEvent(activity, "tvall_item", tv.media_id);
		Intent intent = new Intent(activity, TvDetailsActivity.class);
		intent.putExtra("mediaid", tv.media_id);
		intent.putExtra("share_img_path", tv.img_path);
		activity.startActivity(intent);
	}
}
