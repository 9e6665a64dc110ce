package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a movie of the discover grid: opens the movie.
 */
class MovieDiscoverItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieDiscoverFragment fragment;

	MovieDiscoverItemClickListener(MovieDiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MediaDiscoverElem)) {
			return;
		}
		GsonResponseObject.MediaDiscoverElem elem = (GsonResponseObject.MediaDiscoverElem) item;
		StatisticsUtils.onEvent(fragment.getActivity(), "moviediscover_item", elem.object_id);
		Intent intent = new Intent(fragment.getActivity(), MovieDetailActivity.class);
		intent.putExtra("mediaid", elem.object_id);
		fragment.startActivity(intent);
	}
}
