package com.zalsalin.gamecenter.app.category;

import android.app.Activity;

import com.zalsalin.gamecenter.model.entity.rsp.CategoryLabelRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;

/** Requests the categories (taglist) and the top labels (labellist). */
public class CategoryPresenter implements CategoryPresenterView {

	public static final String PATH = "/rw/game/category.html";

	private final CategoryView view;

	public CategoryPresenter(Activity activity, CategoryView view) {
		this.view = view;
	}

	@Override
	public void loadData() {
		view.showLoading();
		GameApi.post(PATH, new HashMap<String, String>(), CategoryLabelRsp.class, new GameApi.Listener<CategoryLabelRsp>() {
			@Override
			public void onSuccess(CategoryLabelRsp rsp) {
				view.hideLoading();
				view.showTopLabels(rsp.labellist);
				view.showCategories(rsp.taglist);
				if ((rsp.taglist == null || rsp.taglist.isEmpty()) && (rsp.labellist == null || rsp.labellist.isEmpty())) {
					view.showEmptyState();
				} else {
					view.hideLoadingView();
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.showErrorState();
			}
		});
	}
}
