package com.zalsalin.gamecenter.app.category;

import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;

import java.util.ArrayList;

/** What the category presenter shows. */
public interface CategoryView {
	void showLoading();

	void hideLoading();

	void showEmptyState();

	void showErrorState();

	void hideLoadingView();

	void showTopLabels(ArrayList<LabelInfo> labels);

	void showCategories(ArrayList<CategoryInfo> categories);
}
