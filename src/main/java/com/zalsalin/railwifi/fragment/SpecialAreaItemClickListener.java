package com.zalsalin.railwifi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a special-area entry: counted with the entry's name (the entries carry no link).
 */
class SpecialAreaItemClickListener implements AdapterView.OnItemClickListener {
	private final SpecailAreaFragment fragment;

	SpecialAreaItemClickListener(SpecailAreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatisticsUtils.onEvent(fragment.getActivity(), "special_area", fragment.specialAreas.get(position).name);
	}
}
