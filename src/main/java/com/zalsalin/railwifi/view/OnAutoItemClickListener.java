/*
 * Callback for a click on the item at an index of an adapter.
 */
package com.zalsalin.railwifi.view;

import android.view.View;
import android.widget.BaseAdapter;

public interface OnAutoItemClickListener{
	void onItemClick(BaseAdapter who, View v, int index);
}
