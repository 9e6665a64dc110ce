// Stand-in for the app's modified copy of base-adapter-helper's BaseAdapterHelper: one row's views by id, sizes in the app's design units
package com.joanzapata.android;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalsalin.railwifi.utils.DisplayUtil;

public class BaseAdapterHelper {

	private final Context context;
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		View view = retrieveView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setImageUrl(int viewId, String imageUrl, MyImageLoader imageLoader, DisplayImageOptions options) {
		ImageView view = retrieveView(viewId);
		imageLoader.displayImage(imageUrl, view, options);
		return this;
	}

	public BaseAdapterHelper setHeight(int viewId, int size) {
		View view = retrieveView(viewId);
		view.getLayoutParams().height = DisplayUtil.getSize(context, size);
		view.setLayoutParams(view.getLayoutParams());
		return this;
	}

	public BaseAdapterHelper setMarginTop(int viewId, int size) {
		View view = retrieveView(viewId);
		((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = DisplayUtil.getSize(context, size);
		view.setLayoutParams(view.getLayoutParams());
		return this;
	}

	public BaseAdapterHelper setTextSize(int viewId, int size) {
		TextView view = retrieveView(viewId);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.getSize(context, size));
		return this;
	}
}
