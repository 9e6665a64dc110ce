package com.zalsalin.railwifi.adapter;

/**
 * Told by a DownloadingAdapter when its list becomes empty or not, and when its rows were refreshed.
 */
public interface OnDownloadListChangeListener {
	void onEmptyChanged(boolean isEmpty);

	void onUpdate();
}
