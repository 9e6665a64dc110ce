package com.zalsalin.gamecenter.app.search;

/** Searches games by keyword. */
public interface SearchPresenter {
	void search(String keyword);
}
