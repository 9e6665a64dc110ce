package com.zalsalin.gamecenter.app.search;

import android.view.View;

import com.zalsalin.gamecenter.utils.SearchHistoryUtils;

/** A tap in the search field brings the hot-word tags back. */
class SearchEditorClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	SearchEditorClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchHistoryUtils.showHistory(activity);
	}
}
