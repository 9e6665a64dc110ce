package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list: name and singer; the current song shows its state (1 playing, 2 paused).
 */
public class SingleSongAdapter extends BaseAdapter {

	public static class SongItem {
		public String singleId;
		public String name;
		public String singer;
		public String imgPath;
		/** 1 playing, 2 paused, 3 not the current song. */
		public int playState = 3;
	}

	private final Context context;
	private final List<SongItem> items = new ArrayList<SongItem>();

	public SingleSongAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SongItem> data) {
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
		return SongsAdapter.songRow(context, (TextView) convertView, items.get(position).name,
				items.get(position).singer, items.get(position).playState);
	}
}
