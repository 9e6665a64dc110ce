package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Month (label) strip of a variety show: one text cell per label.
 */
public class LabelAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> items = new ArrayList<String>();

	public LabelAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<String> labels) {
		items.clear();
		if (labels != null) {
			items.addAll(labels);
		}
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
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(0xFF212434);
		}
		cell.setText(getItem(position));
		return cell;
	}
}
