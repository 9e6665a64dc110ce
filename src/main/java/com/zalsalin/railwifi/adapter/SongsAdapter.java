package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of a music album: name and singer; the current song shows its state (1 playing, 2 paused).
 */
public class SongsAdapter extends BaseAdapter {

	public static class SongItem {
		public String name;
		public String singer;
		/** 1 playing, 2 paused, 3 not the current song. */
		public int playState = 3;
	}

	private final Context context;
	private final List<SongItem> items = new ArrayList<SongItem>();

	public SongsAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<SongItem> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SongItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongItem item = items.get(position);
		return songRow(context, (TextView) convertView, item.name, item.singer, item.playState);
	}

	/** A song row (reused when given): "name - singer", highlighted with its state while current. */
	static TextView songRow(Context context, TextView row, String name, String singer, int playState) {
		if (row == null) {
			row = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		String text = (name == null ? "" : name) + (singer == null || singer.length() == 0 ? "" : " - " + singer);
		if (playState == 1) {
			text += "  (正在播放)";
		} else if (playState == 2) {
			text += "  (暂停)";
		}
		row.setText(text);
		row.setTextColor(playState == 1 || playState == 2 ? 0xFF00BFFF : 0xFF333333);
		return row;
	}
}
