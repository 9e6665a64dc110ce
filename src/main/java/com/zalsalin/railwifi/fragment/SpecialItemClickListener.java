package com.zalsalin.railwifi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Tap on a movie special: the first tap shows it large, a tap on the large one opens it.
 */
class SpecialItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieSpecialFragment fragment;

	SpecialItemClickListener(MovieSpecialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MovieSpecialElem)) {
			return;
		}
		if (position == fragment.selectedIndex) {
			MovieSpecialFragment.openSpecial(fragment.getActivity(), (GsonResponseObject.MovieSpecialElem) item);
		} else {
			fragment.selectedIndex = position;
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
