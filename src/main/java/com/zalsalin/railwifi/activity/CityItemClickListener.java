package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a city picture: an ad opens its page, otherwise the city's film plays.
 */
class CityItemClickListener implements View.OnClickListener {
	private final CityIntroduceActivity.CityAdapter adapter;
	private final GsonResponseObject.cityScopeElem item;

	CityItemClickListener(CityIntroduceActivity.CityAdapter adapter, GsonResponseObject.cityScopeElem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.isAdGoH5(v.getContext(), item.object_id)) {
			return;
		}
		StatisticsUtils.onEvent(v.getContext(), "city_item", item.object_id);
		ZalsalinVideoPlayer.startVideoPlayer(v.getContext(), item.src_path, item.object_id, item.name, "8",
				item.source_id);
	}
}
