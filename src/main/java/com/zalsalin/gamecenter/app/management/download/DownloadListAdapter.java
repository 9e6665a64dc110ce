package com.zalsalin.gamecenter.app.management.download;

import android.content.Context;

import com.adapter.helper.ViewHolder;
import com.adapter.helper.ViewHolderAdapter;
import com.zalsalin.gamecenter.model.net.download.task.DownloadTask;

import java.util.List;

/** Rows of the download list; the activity binds each row. */
class DownloadListAdapter extends ViewHolderAdapter<DownloadTask> {

	private final DownloadManagerActivity activity;

	DownloadListAdapter(DownloadManagerActivity activity, Context context, int layoutId, List<DownloadTask> data) {
		super(context, layoutId, data);
		this.activity = activity;
	}

	@Override
	protected void bindView(ViewHolder holder, DownloadTask item) {
		activity.bindItem(holder, item);
	}
}
