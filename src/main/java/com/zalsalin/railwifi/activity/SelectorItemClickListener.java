package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A city chosen in the drop-down: it becomes the title and the list shows the lines that start there ("全部": all
 * lines of the last answer).
 */
class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	private final RailTravelActivity activity;

	SelectorItemClickListener(RailTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String city = (String) parent.getItemAtPosition(position);
		if (city == null) {
			return;
		}
		activity.allCityName = city;
		GsonResponseObject.travelLineListResp all = activity.lineListResponse;
		if (all != null && all.linelist != null) {
			List<GsonResponseObject.LineInfo> lines = new ArrayList<GsonResponseObject.LineInfo>();
			for (GsonResponseObject.LineInfo line : all.linelist) {
				if ("全部".equals(city) || line != null && line.startaddress != null && line.startaddress.contains(city)) {
					lines.add(line);
				}
			}
			activity.lineAdapter.setData(lines);
		}
		if (activity.morePopup != null) {
			activity.morePopup.dismiss();
		}
		activity.travelListView.setSelection(0);
	}
}
