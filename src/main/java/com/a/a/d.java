package com.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a list of items, one layout per row; subclasses bind a row in a(holder, item). */
public abstract class d<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data;

	public d(Context context, int layoutResId, List<T> data) {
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
		a_2 holder = a_2.get(context, convertView, parent, layoutResId, position);
		a(holder, getItem(position));
		return holder.getView();
	}

	protected abstract void a(a_2 holder, T item);
}
