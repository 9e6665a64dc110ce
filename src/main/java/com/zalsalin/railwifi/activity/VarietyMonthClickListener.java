package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Tap on a month (label) of a variety show: its episodes are loaded.
 */
class VarietyMonthClickListener implements AdapterView.OnItemClickListener {
	private final VarietyDetailsActivity activity;

	VarietyMonthClickListener(VarietyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.detailResp == null || activity.detailResp.videolabel_list == null
				|| position < 0 || position >= activity.detailResp.videolabel_list.length) {
			return;
		}
		GsonResponseObject.VarietyDetailsLabelItem label = activity.detailResp.videolabel_list[position];
		activity.requestEpisodePaths(label.id, label.name);
	}
}
