package com.zalsalin.gamecenter.app.search;

import android.view.View;
import android.widget.EditText;

/** The search button in the field starts a search. */
class SearchButtonClickListener implements View.OnClickListener {

	private final SearchActivity activity;
	private final EditText etSearch;

	SearchButtonClickListener(SearchActivity activity, EditText etSearch) {
		this.activity = activity;
		this.etSearch = etSearch;
	}

	@Override
	public void onClick(View v) {
		SearchStarter.search(activity, etSearch);
	}
}
