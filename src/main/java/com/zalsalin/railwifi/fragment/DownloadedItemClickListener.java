package com.zalsalin.railwifi.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.download.DownloadItem;

import java.io.File;

/**
 * Tap on a downloaded row: in edit mode it toggles the row's selection; otherwise the file is opened (an app is
 * installed, a video or book goes to the app that shows it).
 */
class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
	private final DownloadedFragment fragment;

	DownloadedItemClickListener(DownloadedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object clicked = parent.getItemAtPosition(position);
		if (!(clicked instanceof DownloadItem)) {
			return;
		}
		DownloadItem item = (DownloadItem) clicked;
		if (fragment.editMode) {
			if (!fragment.selectedKeys.remove(item.key)) {
				fragment.selectedKeys.add(item.key);
			}
			fragment.updateDeleteButton();
			fragment.adapter.notifyDataSetChanged();
			return;
		}
		if (item.path == null || !new File(item.path).exists()) {
			MainApplication.showToast(R.drawable.qjts_02, "文件不存在");
			return;
		}
		String path = item.path.toLowerCase();
		String mime = path.endsWith(".apk") ? "application/vnd.android.package-archive"
				: path.endsWith(".mp4") || path.endsWith(".3gp") ? "video/*"
				: path.endsWith(".mp3") ? "audio/*" : "*/*";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(item.path)), mime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			MainApplication.showToast(R.drawable.qjts_02, "没有可以打开此文件的应用");
		}
	}
}
