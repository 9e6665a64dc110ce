package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a movie of the discover grid: opens the movie.
 */
class MovieDiscoverItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieDiscoverActivity activity;

	MovieDiscoverItemClickListener(MovieDiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MediaDiscoverElem)) {
			return;
		}
		GsonResponseObject.MediaDiscoverElem elem = (GsonResponseObject.MediaDiscoverElem) item;
		StatisticsUtils.onEvent(activity, "moviediscover_item", elem.object_id);
		Intent intent = new Intent(activity, MovieDetailActivity.class);
		intent.putExtra("mediaid", elem.object_id);
		activity.startActivity(intent);
	}
}
