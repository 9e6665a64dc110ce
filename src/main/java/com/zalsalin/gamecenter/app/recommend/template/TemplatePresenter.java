package com.zalsalin.gamecenter.app.recommend.template;

/** Loads the games of a label, channel or category by pages. */
public interface TemplatePresenter {
	void setPageTag(String tag);

	void loadCategoryGames(String labelId, String level);

	void loadGames(String labelId);

	void reset();
}
