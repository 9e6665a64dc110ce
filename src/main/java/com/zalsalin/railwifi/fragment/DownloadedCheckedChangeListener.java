package com.zalsalin.railwifi.fragment;

import android.widget.CompoundButton;

import com.zalsalin.railwifi.download.DownloadItem;

/**
 * Check box of a downloaded row (edit mode): adds the download to, or takes it from, the selection to delete.
 */
class DownloadedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final DownloadedFragment.DownloadedAdapter adapter;
	private final DownloadItem item;

	DownloadedCheckedChangeListener(DownloadedFragment.DownloadedAdapter adapter, DownloadItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DownloadedFragment fragment = DownloadedFragment.from(buttonView);
		if (fragment == null) {
			return;
		}
		if (isChecked) {
			fragment.selectedKeys.add(item.key);
		} else {
			fragment.selectedKeys.remove(item.key);
		}
		fragment.updateDeleteButton();
	}
}
