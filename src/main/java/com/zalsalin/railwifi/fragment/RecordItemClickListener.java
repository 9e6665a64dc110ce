package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.dao.PlayHistory;

/**
 * Tap on a movie record: opens the movie.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieRecordFragment fragment;

	RecordItemClickListener(MovieRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PlayHistory) {
			Intent intent = new Intent(fragment.getActivity(), MovieDetailActivity.class);
			intent.putExtra("mediaid", ((PlayHistory) item).getMedia_id());
			fragment.startActivity(intent);
		}
	}
}
