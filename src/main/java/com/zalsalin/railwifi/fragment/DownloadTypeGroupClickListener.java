package com.zalsalin.railwifi.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Tap on a download type header (games, TV, software): opens or closes its list and clears its red dot.
 */
class DownloadTypeGroupClickListener implements View.OnClickListener {
	private final DownloadingFragmentSortByType.TypeAdapter adapter;
	private final DownloadingFragmentSortByType.TypeAdapter.GroupItem groupItem;

	DownloadTypeGroupClickListener(DownloadingFragmentSortByType.TypeAdapter adapter,
			DownloadingFragmentSortByType.TypeAdapter.GroupItem groupItem) {
		this.adapter = adapter;
		this.groupItem = groupItem;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getParent() instanceof ExpandableListView)) {
			return;
		}
		ExpandableListView list = (ExpandableListView) v.getParent();
		int group = ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getPositionForView(v)));
		if (list.isGroupExpanded(group)) {
			list.collapseGroup(group);
		} else {
			list.expandGroup(group);
		}
		groupItem.isEmpty = false;
		adapter.notifyDataSetChanged();
	}
}
