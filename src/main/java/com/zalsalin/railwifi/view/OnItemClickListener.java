package com.zalsalin.railwifi.view;

import android.view.View;
import android.widget.BaseAdapter;

/** A tap on an item of an AutoScrollview: the adapter, the item's view and its position. */
public interface OnItemClickListener {
	void onItemClick(BaseAdapter adapter, View view, int position);
}
