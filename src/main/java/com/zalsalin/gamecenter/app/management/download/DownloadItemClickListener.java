package com.zalsalin.gamecenter.app.management.download;

import android.view.View;
import android.widget.ImageView;

import com.zalsalin.gamecenter.model.net.download.task.DownloadTask;
import com.zalsalin.railwifi.R;

/** In edit mode a tap on a row selects it for deletion, or unselects it. */
class DownloadItemClickListener implements View.OnClickListener {

	private final DownloadManagerActivity activity;

	DownloadItemClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.editMode) {
			return;
		}
		ImageView cb = (ImageView) v.getTag(R.id.checkb_del_game);
		DownloadTask task = (DownloadTask) cb.getTag();
		if (activity.selectedDownloads.contains(task)) {
			activity.selectedDownloads.remove(task);
			cb.setImageResource(R.drawable.ic_game_center_checkbox_unchecked);
		} else {
			activity.selectedDownloads.add(task);
			cb.setImageResource(R.drawable.ic_game_center_checkbox_checked);
		}
	}
}
