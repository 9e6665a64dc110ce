package com.zalsalin.gamecenter.app.category;

import android.content.Context;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;

import java.util.List;

/** Category rows; the fragment binds each row. */
class CategoryListAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<CategoryInfo> {

	private final CategoryLabelFragment fragment;

	CategoryListAdapter(CategoryLabelFragment fragment, Context context, int layoutResId, List<CategoryInfo> data) {
		super(context, layoutResId, data);
		this.fragment = fragment;
	}

	@Override
	protected void convert(ViewHolder holder, CategoryInfo item) {
		fragment.bindCategoryItem(holder, item);
	}
}
