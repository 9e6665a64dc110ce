package com.zalsalin.gamecenter.app.category;

/** Loads the categories page. */
public interface CategoryPresenterView {
	void loadData();
}
