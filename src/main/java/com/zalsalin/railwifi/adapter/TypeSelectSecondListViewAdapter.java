/*
 * Shows a horizontal row of TypeSelectUtil.SecondType names with one optional selected entry. It
 * works the same way as the first-level list, but has no indicator image and starts with nothing
 * selected. getView reapplies the selection state and text color on every call. It also records
 * the bound position in a static field that getCurrentIndex reports.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.TypeSelectUtil;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;

public class TypeSelectSecondListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TypeSelectUtil.SecondType> mTypes = new ArrayList<TypeSelectUtil.SecondType>();
	Bitmap iconBitmap;
	/**
	 * Starts at -1, which matches no position, so no entry is selected until setSelectIndex is
	 * called.
	 */
	private int selectIndex = -1; // index of the current selcted item.
	private int colorResourseId = 0;
	private int defaultTextColor = 0;

	public TypeSelectSecondListViewAdapter(Context context, ArrayList<TypeSelectUtil.SecondType> firstTypeList) {
		mContext = context;
		// The caller's list is kept by reference, so it must be non-null, and changes made to it
		// outside the adapter show up on the next refresh.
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
	 * This field is static and so shared by every instance of this class, though it is separate
	 * from the field in TypeSelectListViewAdapter. It holds the last position bound.
	 */
	private static int index = 0;
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_second_type_select_horizontal_listview, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_desc);
			ViewUtils.setTextSize(holder.mTitle, 26);
			// The layout's colors are captured before the unselected color is applied, so a row
			// can go back to them when defaultTextColor is 0.
			holder.mLayoutColors = holder.mTitle.getTextColors();
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		index = position;
		if (position == selectIndex) {
			convertView.setSelected(true);
			// With no selected color set, the selected row keeps whatever text color a previous
			// bind left on the recycled view.
			if(colorResourseId != 0)
				holder.mTitle.setTextColor(colorResourseId);

		} else {
			convertView.setSelected(false);
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			} else {
				holder.mTitle.setTextColor(holder.mLayoutColors);
			}
		}
		holder.mTitle.setText(mTypes.get(position).name);
		return convertView;
	}

	private static class ViewHolder {
		private TextView mTitle;
		private ColorStateList mLayoutColors;
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	public void setTextColor(int id)
	{
		colorResourseId = id;
	}
	public int getCurrentIndex()
	{
		return index;
	}

	/**
	 * Like setTextColor, this only takes effect for rows bound after the caller refreshes the
	 * list.
	 */
	public void setUnSelectedTextColor(int id) {
		defaultTextColor = id;
	}
}
