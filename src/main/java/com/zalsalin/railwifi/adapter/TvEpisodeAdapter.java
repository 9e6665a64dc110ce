package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode grid of a TV series: one cell per episode with its number; watched episodes are marked, and a download in
 * progress shows its percent. Collapsed, only the first 12 cells show.
 */
public class TvEpisodeAdapter extends BaseAdapter {

	private static final int COLLAPSED_COUNT = 12;

	public static class EpisodeItem {
		public String url;
		public boolean watched;
		public int downloadStatus;
		public int progress;
		public String localPath;
	}

	private final Context context;
	private final List<EpisodeItem> items = new ArrayList<EpisodeItem>();
	private boolean expanded;

	public TvEpisodeAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<EpisodeItem> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return expanded ? items.size() : Math.min(items.size(), COLLAPSED_COUNT);
	}

	@Override
	public EpisodeItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (40 * context.getResources().getDisplayMetrics().density)));
		}
		EpisodeItem item = getItem(position);
		String text = String.valueOf(position + 1);
		if (item.progress > 0 && item.progress < 100) {
			text += " " + item.progress + "%";
		}
		cell.setText(text);
		cell.setTextColor(item.watched ? 0xFFDC0177 : 0xFF323232);
		cell.setBackgroundColor(item.watched ? 0xFFF5E1EB : Color.WHITE);
		return cell;
	}
}
