package com.zalsalin.gamecenter.utils;

import com.zalsalin.gamecenter.app.search.SearchActivity;

/** Shows what the search screen offers before anything is typed: the hot-word tags. */
public class SearchHistoryUtils {

	public static void showHistory(SearchActivity activity) {
		activity.hideNoResult();
		activity.showTagView();
	}
}
