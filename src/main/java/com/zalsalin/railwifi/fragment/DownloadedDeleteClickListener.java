package com.zalsalin.railwifi.fragment;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;

import java.util.Collections;

/**
 * Delete icon of a downloaded row (edit mode): deletes that download.
 */
class DownloadedDeleteClickListener implements View.OnClickListener {
	private final DownloadedFragment.DownloadedAdapter adapter;
	private final DownloadItem item;

	DownloadedDeleteClickListener(DownloadedFragment.DownloadedAdapter adapter, DownloadItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().deleteItems(Collections.singleton(item.key));
		adapter.notifyDataSetChanged();
		DownloadedFragment fragment = DownloadedFragment.from(v);
		if (fragment != null) {
			fragment.refreshEmptyView();
		}
	}
}
