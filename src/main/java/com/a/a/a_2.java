package com.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Row holder of the list adapter d: caches the row's views by id. */
public class a_2 {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	int position;

	private a_2(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	static a_2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		a_2 holder = convertView == null ? new a_2(context, parent, layoutId) : (a_2) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getView() {
		return convertView;
	}

	public int getPosition() {
		return position;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V a(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public a_2 a(int viewId, String url, ImageLoader loader, DisplayImageOptions options) {
		loader.displayImage(url, (ImageView) a(viewId), options);
		return this;
	}
}
