package com.zalsalin.gamecenter.app.category;

import android.content.Context;

import com.a.a.a_2;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;

import java.util.List;

/** Category rows; the fragment binds each row. */
class CategoryListAdapter extends com.a.a.d<CategoryInfo> {

	private final CategoryLabelFragment fragment;

	CategoryListAdapter(CategoryLabelFragment fragment, Context context, int layoutResId, List<CategoryInfo> data) {
		super(context, layoutResId, data);
		this.fragment = fragment;
	}

	@Override
	protected void a(a_2 holder, CategoryInfo item) {
		fragment.bindCategoryItem(holder, item);
	}
}
