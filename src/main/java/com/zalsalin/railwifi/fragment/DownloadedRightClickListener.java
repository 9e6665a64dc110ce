package com.zalsalin.railwifi.fragment;

import android.view.View;

import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;

import java.util.Collections;

/**
 * "删除" revealed by sliding a downloaded row: deletes that download.
 */
class DownloadedRightClickListener implements View.OnClickListener {
	private final DownloadedFragment.DownloadedAdapter adapter;
	private final DownloadItem item;

	DownloadedRightClickListener(DownloadedFragment.DownloadedAdapter adapter, DownloadItem item) {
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
