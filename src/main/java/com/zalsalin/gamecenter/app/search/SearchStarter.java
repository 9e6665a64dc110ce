package com.zalsalin.gamecenter.app.search;

import android.text.TextUtils;
import android.widget.EditText;

import com.zalsalin.gamecenter.utils.KeyboardUtils;

/** Starts a search with the text of the search field, or its hint (a hot word) when it is empty. */
class SearchStarter {

	static void search(SearchActivity activity, EditText etSearch) {
		String text = etSearch.getText().toString().trim();
		if (TextUtils.isEmpty(text) && etSearch.getHint() != null) {
			text = etSearch.getHint().toString().trim();
		}
		if (TextUtils.isEmpty(text)) {
			return;
		}
		KeyboardUtils.hideSoftInput(activity, etSearch);
		activity.searchContent = text;
		activity.presenter.search(text);
	}
}
