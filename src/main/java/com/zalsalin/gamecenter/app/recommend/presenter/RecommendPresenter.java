package com.zalsalin.gamecenter.app.recommend.presenter;

/** Loads the recommend page by pages. */
public interface RecommendPresenter {
	void refresh();

	void loadNextPage();
}
