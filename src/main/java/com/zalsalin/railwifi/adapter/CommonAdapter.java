package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a list of items, one layout per row; subclasses bind a row in convert(holder, item). */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected List<T> data;

	public CommonAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutResId, position);
		convert(holder, getItem(position));
		return holder.getView();
	}

	/** Empties the rows shown; the list the adapter was given is left as it is. */
	public void clear() {
		data = new java.util.ArrayList<T>();
		notifyDataSetChanged();
	}

	/** Shows these rows from now on (the adapter keeps the list itself, as it does the one given first). */
	public void replaceAll(List<T> items) {
		data = items;
		notifyDataSetChanged();
	}

	protected abstract void convert(ViewHolder holder, T item);
}
