package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.dao.PlayHistory;

/**
 * "继续观看" of a movie record: opens the movie to go on where it was left.
 */
class RecordContinueClickListener implements View.OnClickListener {
	private final MovieRecordFragment.HistoryAdapter adapter;
	private final PlayHistory history;

	RecordContinueClickListener(MovieRecordFragment.HistoryAdapter adapter, PlayHistory history) {
		this.adapter = adapter;
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), MovieDetailActivity.class);
		intent.putExtra("mediaid", history.getMedia_id());
		intent.putExtra("is_continue_play", true);
		v.getContext().startActivity(intent);
	}
}
