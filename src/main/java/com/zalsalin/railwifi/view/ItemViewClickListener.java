package com.zalsalin.railwifi.view;

import android.view.View;
import android.widget.BaseAdapter;

/** A tap on an item view of an AutoScrollview (its position is the view's tag): told to the view's item listener. */
class ItemViewClickListener implements View.OnClickListener {
	private final AutoScrollview view;
	private final BaseAdapter adapter;

	ItemViewClickListener(AutoScrollview view, BaseAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (view.onItemClickListener != null && v.getTag() instanceof Integer) {
			view.onItemClickListener.onItemClick(adapter, v, (Integer) v.getTag());
		}
	}
}
