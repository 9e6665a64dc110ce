package com.zalsalin.railwifi.view.moviedetail;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Tap on a movie in the drawer's recommendation grid: the screen opens it.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieDetailView view;

	GridItemClickListener(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (view.delegate != null) {
			view.delegate.onRecommendClick((GsonResponseObject.movieDetailReccomElem) parent.getItemAtPosition(position));
		}
	}
}
