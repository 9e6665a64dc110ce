package com.zalsalin.gamecenter.app.search;

import android.view.View;
import android.widget.EditText;

import com.zalsalin.gamecenter.utils.KeyboardUtils;

/** Back arrow of the search screen: the keyboard goes away with it. */
class SearchBackClickListener implements View.OnClickListener {

	private final SearchActivity activity;
	private final EditText etSearch;

	SearchBackClickListener(SearchActivity activity, EditText etSearch) {
		this.activity = activity;
		this.etSearch = etSearch;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideSoftInput(activity, etSearch);
		activity.finish();
	}
}
