package com.zalsalin.gamecenter.app.search;

import android.widget.EditText;

import com.zalsalin.gamecenter.widgets.tagview.TagItem;
import com.zalsalin.gamecenter.widgets.tagview.TagView;

/** A tap on a hot-word tag searches that word. */
class SearchTagClickListener implements TagView.OnTagClickListener {

	private final SearchActivity activity;
	private final EditText etSearch;

	SearchTagClickListener(SearchActivity activity, EditText etSearch) {
		this.activity = activity;
		this.etSearch = etSearch;
	}

	@Override
	public void onTagClick(TagItem tag, int position) {
		etSearch.setText(tag.text);
		etSearch.setSelection(tag.text.length());
		SearchStarter.search(activity, etSearch);
	}
}
