package com.zalsalin.gamecenter.app.special.presenter;

/** Loads the list of specials by pages. */
public interface GameSpecialPresenter {
	void loadData();

	void refresh();
}
