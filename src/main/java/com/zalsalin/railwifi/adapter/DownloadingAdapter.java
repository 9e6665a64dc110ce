package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;

import java.util.List;

/**
 * Rows of the downloads in progress: name, state, progress bar and a cancel button. The listener hears when the
 * list turns empty or not.
 */
public class DownloadingAdapter extends BaseAdapter {
	private final Context context;
	private List<DownloadItem> items;
	private final OnDownloadListChangeListener listener;
	private boolean wasEmpty;

	public DownloadingAdapter(Context context, List<DownloadItem> items, OnDownloadListChangeListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.wasEmpty = items == null || items.isEmpty();
	}

	/** The list to show from the next notifyDataSetChanged on (the manager's current one). */
	public void setItems(List<DownloadItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public DownloadItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		boolean empty = getCount() == 0;
		if (listener != null) {
			if (empty != wasEmpty) {
				listener.onEmptyChanged(empty);
			}
			listener.onUpdate();
		}
		wasEmpty = empty;
	}

	private static String stateText(DownloadStatus status) {
		switch (status) {
		case RUN:
			return "下载中";
		case PAUSE:
			return "已暂停";
		case FAIL:
			return "下载失败，点击重试";
		case DONE:
			return "已完成";
		default:
			return "等待中";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout line = new LinearLayout(context);
			TextView name = new TextView(context);
			line.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			Button cancel = new Button(context);
			cancel.setText("取消");
			cancel.setFocusable(false);
			line.addView(cancel);
			row.addView(line);
			row.addView(new TextView(context));
			ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			progress.setMax(100);
			row.addView(progress);
		}
		final DownloadItem item = getItem(position);
		LinearLayout line = (LinearLayout) row.getChildAt(0);
		((TextView) line.getChildAt(0)).setText(item.name);
		line.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadManager.getInstance().removeTask(item);
				items.remove(item);
				notifyDataSetChanged();
			}
		});
		int percent = item.fileSize > 0 ? (int) (item.downloadSize * 100L / item.fileSize) : 0;
		((TextView) row.getChildAt(1)).setText(stateText(item.status) + "  " + percent + "%");
		((ProgressBar) row.getChildAt(2)).setProgress(percent);
		return row;
	}
}
