package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The choices of a drop-down selector (the cities of the rail travel screen), one text a row. */
public class SelectorAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> options = new ArrayList<String>();

	public SelectorAdapter(Context context, List<String> options) {
		this.context = context;
		setData(options);
	}

	public void setData(List<String> data) {
		options.clear();
		if (data != null) {
			options.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public String getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(16);
		text.setText(getItem(position));
		return text;
	}
}
