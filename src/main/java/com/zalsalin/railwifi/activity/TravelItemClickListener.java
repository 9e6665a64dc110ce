package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/** Tap on a travel line (the picture header is no line): opens the line's detail. */
class TravelItemClickListener implements AdapterView.OnItemClickListener {
	private final RailTravelActivity activity;

	TravelItemClickListener(RailTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.LineInfo)) {
			return;
		}
		GsonResponseObject.LineInfo line = (GsonResponseObject.LineInfo) item;
		StatisticsUtils.onEvent(activity, "t_travel", "2");
		Intent intent = new Intent(activity, RailTravelDetailAcitivity.class);
		intent.putExtra("mediaid", line.line_id);
		intent.putExtra("title", line.name);
		activity.startActivity(intent);
	}
}
