package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.dao.PlayHistory;

/**
 * Tap on a book record: opens the book's detail screen.
 */
class BookRecordItemClickListener implements AdapterView.OnItemClickListener {
	private final BookRecordFragment fragment;

	BookRecordItemClickListener(BookRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PlayHistory) {
			Intent intent = new Intent(fragment.getActivity(), BookDetailActivity.class);
			intent.putExtra("mediaid", ((PlayHistory) item).getMedia_id());
			fragment.startActivity(intent);
		}
	}
}
