package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.utils.AppLauncher;

/**
 * "继续阅读" of a book record: opens the reader app the book was read in; without it, the book's detail screen.
 */
class BookReadContinueClickListener implements View.OnClickListener {
	private final BookRecordFragment.HistoryAdapter adapter;
	private final PlayHistory history;

	BookReadContinueClickListener(BookRecordFragment.HistoryAdapter adapter, PlayHistory history) {
		this.adapter = adapter;
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		try {
			AppLauncher.launchApp(v.getContext(), history.getSource_package());
		} catch (PackageManager.NameNotFoundException e) {
			Intent intent = new Intent(v.getContext(), BookDetailActivity.class);
			intent.putExtra("mediaid", history.getMedia_id());
			v.getContext().startActivity(intent);
		}
	}
}
