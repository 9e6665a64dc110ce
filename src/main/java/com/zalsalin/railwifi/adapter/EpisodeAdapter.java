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
 * Episode list of a variety show (type 0 audio rows, 1 video rows); the selected episode is highlighted with its
 * play state (1 playing, 2 paused).
 */
public class EpisodeAdapter extends BaseAdapter {
	private final Context context;
	private final int type;
	private final List<String> items = new ArrayList<String>();
	private int selectedIndex = -1;
	private int playState = -1;

	public EpisodeAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setItems(List<String> names) {
		items.clear();
		if (names != null) {
			items.addAll(names);
		}
		notifyDataSetChanged();
	}

	public void setSelection(int index, int state) {
		selectedIndex = index;
		playState = state;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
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
			int height = (int) ((type == 0 ? 35 : 42) * context.getResources().getDisplayMetrics().density);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
		}
		String text = getItem(position);
		boolean selected = position == selectedIndex;
		if (selected && playState == 1) {
			text += "  (正在播放)";
		} else if (selected && playState == 2) {
			text += "  (暂停)";
		}
		row.setText(text);
		row.setTextColor(selected ? 0xFFFDAE25 : 0xFF212434);
		return row;
	}
}
