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
 * Track list of an audio-joke album: name and length; the current track shows its state (1 playing, 2 paused).
 */
public class MusicHallAdapter2 extends BaseAdapter {

	public static class MusicHallItem {
		public String name;
		public String length;
		public String imgPath;
		/** 1 playing, 2 paused, 3 not the current track. */
		public int state = 3;
	}

	private final Context context;
	private final List<MusicHallItem> items = new ArrayList<MusicHallItem>();

	public MusicHallAdapter2(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<MusicHallItem> data) {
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
	public MusicHallItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		MusicHallItem item = getItem(position);
		String text = (item.name == null ? "" : item.name) + (item.length == null ? "" : "   " + item.length);
		if (item.state == 1) {
			text += "  (正在播放)";
		} else if (item.state == 2) {
			text += "  (暂停)";
		}
		row.setText(text);
		row.setTextColor(item.state == 1 || item.state == 2 ? 0xFFFBCE1C : 0xFF333333);
		return row;
	}
}
