package com.zalsalin.railwifi.fragment;

import com.zalsalin.railwifi.adapter.OnDownloadListChangeListener;

/**
 * A group's download list changed: the grouped view (counts, red dots) is drawn again.
 */
class DownloadTypeChildListener implements OnDownloadListChangeListener {
	private final DownloadingFragmentSortByType.TypeAdapter adapter;

	DownloadTypeChildListener(DownloadingFragmentSortByType.TypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onEmptyChanged(boolean isEmpty) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUpdate() {
	}
}
