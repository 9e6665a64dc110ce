package com.zalsalin.gamecenter.app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** The keyboard's search key starts a search. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final SearchActivity activity;
	private final EditText etSearch;

	SearchEditorActionListener(SearchActivity activity, EditText etSearch) {
		this.activity = activity;
		this.etSearch = etSearch;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			SearchStarter.search(activity, etSearch);
			return true;
		}
		return false;
	}
}
