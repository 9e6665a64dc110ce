/*
 * Shows a horizontal row of string labels in which the selected label gets setSelected(true), the
 * selected text color and a visible indicator image. Other labels hide the indicator and use the
 * unselected or original layout colors. Sizing, the indicator icon and the captured layout colors
 * are applied once at inflation, and the selection-dependent state is reapplied on every getView.
 * The setters do not notify, so the caller must refresh the list after using them.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;

public class TypeSelectListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mTypes = new ArrayList<String>();
	Bitmap iconBitmap;
	private int selectIndex = 0; // index of the current selcted item.
	private int colorResourseId = 0;
	private int indicateIcon = 0;
	private int defaultTextColor = 0;

	public TypeSelectListViewAdapter(Context context, ArrayList<String> firstTypeList) {
		mContext = context;
		// The caller's list is kept by reference, with no null fallback, so it must be non-null
		// before getCount is called.
		mTypes = firstTypeList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mTypes.size();
	}

	public Object getItem(int item) {
		return mTypes.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	/**
	 * This field is static, so it is shared by every instance of this class. It holds the position
	 * most recently passed to getView, not the selected position.
	 */
	private static int index = 0;
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_type_select_horizontal_listview, null);
			holder.relative_item = (RelativeLayout) convertView.findViewById(R.id.relative_item);
			ViewUtils.setHeight(holder.relative_item, 62);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_desc);
			ViewUtils.setMarginBottom(holder.mTitle, 22);
			ViewUtils.setTextSize(holder.mTitle, 28);
			// The layout's colors are captured before any override, so they can be restored later.
			holder.mLayoutColors = holder.mTitle.getTextColors();
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			}
			holder.mSeleced = (ImageView) convertView.findViewById(R.id.iv_selected_light);
			ViewUtils.setHeight(holder.mSeleced, 10);
			ViewUtils.setWidth(holder.mSeleced, 24);
			// The icon is set only when a row is inflated. Calling setIndicateIcon later affects
			// only rows inflated afterwards.
			if(indicateIcon != 0)
				holder.mSeleced.setImageResource(indicateIcon);
			holder.view_stub = convertView.findViewById(R.id.view_stub);
			ViewUtils.setHeight(holder.view_stub, 62);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		index = position;
		if (position == selectIndex) {
			convertView.setSelected(true);
			// Only the color call is guarded by the if. The indicator is shown for the selected
			// row whether or not a selected color is set.
			if(colorResourseId != 0)
				holder.mTitle.setTextColor(colorResourseId);
				holder.mSeleced.setVisibility(View.VISIBLE);
		} else {
			convertView.setSelected(false);
			holder.mSeleced.setVisibility(View.GONE);
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			} else {
				holder.mTitle.setTextColor(holder.mLayoutColors);
			}
		}
		holder.mTitle.setText(mTypes.get(position));
		return convertView;
	}

	private static class ViewHolder {
		private TextView mTitle;
		private ColorStateList mLayoutColors;
		private ImageView mSeleced;
		private RelativeLayout relative_item;
		private View view_stub;
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	public void setTextColor(int id)
	{
		colorResourseId = id;
	}
	/**
	 * Returns the last position bound by any instance of this class, which depends on the order in
	 * which the list requested rows.
	 */
	public int getCurrentIndex()
	{
		return index;
	}
	public void setIndicateIcon(int id)
	{
		indicateIcon = id;
	}
	
	public void setUnSelectedTextColor(int id) {
		defaultTextColor = id;
	}
}
