/*
 * Fills a grid with the names of TypeSelectUtil.SecondType entries and highlights the one at
 * selectIndex. The selected cell gets setSelected(true) and the selected text color. Other cells
 * get either the unselected color or the text colors the layout was inflated with. The setters
 * only store values and do not notify, so the caller must refresh the grid after changing them.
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
import java.util.List;

public class TypeSelectGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself is kept, not a copy. A null list leaves this empty list in place,
	 * so the grid shows nothing.
	 */
	private List<TypeSelectUtil.SecondType> mTypes = new ArrayList<TypeSelectUtil.SecondType>();
	Bitmap iconBitmap;
	/**
	 * Defaults to 0, so the first cell starts selected.
	 */
	private int selectIndex = 0; // index of the current selcted item.
	/**
	 * The value is passed to TextView.setTextColor(int) as a color. 0 means not set, so a color
	 * value of 0 cannot be chosen.
	 */
	private int colorResourseId = 0;
	private int defaultTextColor = 0;

	public TypeSelectGridViewAdapter(Context context, ArrayList<TypeSelectUtil.SecondType> firstTypeList) {
		mContext = context;
		if(firstTypeList != null)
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_type_select_gird, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_desc);
			// The layout's colors are captured before the unselected color is applied, so they can
			// be restored later when no unselected color is set.
			holder.mLayoutColors = holder.mTitle.getTextColors();
			ViewUtils.setTextSize(holder.mTitle, 28);
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mTypes.get(position).name);
		if (position == selectIndex) {
			convertView.setSelected(true);
			// With no selected color set, a recycled cell keeps whatever text color its previous
			// bind left.
			if(colorResourseId != 0)
			{
				holder.mTitle.setTextColor(colorResourseId);
			}
		} else {
			convertView.setSelected(false);
			if (defaultTextColor != 0) {
				holder.mTitle.setTextColor(defaultTextColor);
			} else {
				holder.mTitle.setTextColor(holder.mLayoutColors);
			}
		}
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
	public void setUnSelectedTextColor(int id) {
		defaultTextColor = id;
	}
}
