package com.zalsalin.railwifi.fragment;

import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Title area of a movie special: opens the special's collection (an ad special opens its page).
 */
class SpecialCoverClickListener implements View.OnClickListener {
	private final MovieSpecialFragment.SpecialAdapter adapter;
	private final int position;
	private final MovieSpecialFragment.SpecialViewHolder holder;
	private final GsonResponseObject.MovieSpecialElem elem;
	private final View rowView;

	SpecialCoverClickListener(MovieSpecialFragment.SpecialAdapter adapter, int position,
			MovieSpecialFragment.SpecialViewHolder holder, GsonResponseObject.MovieSpecialElem elem, View rowView) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.elem = elem;
		this.rowView = rowView;
	}

	@Override
	public void onClick(View v) {
		MovieSpecialFragment.openSpecial(v.getContext(), elem);
	}
}
