package com.zalsalin.railwifi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;

/**
 * Tap on a failed or paused download: it is queued again.
 */
class DownloadingItemClickListener implements AdapterView.OnItemClickListener {
	private final DownloadingFragment fragment;

	DownloadingItemClickListener(DownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object clicked = parent.getItemAtPosition(position);
		if (clicked instanceof DownloadItem) {
			DownloadItem item = (DownloadItem) clicked;
			if (item.status == DownloadStatus.FAIL || item.status == DownloadStatus.PAUSE) {
				item.status = DownloadStatus.WAIT;
				DownloadManager.getInstance().refreshState();
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
