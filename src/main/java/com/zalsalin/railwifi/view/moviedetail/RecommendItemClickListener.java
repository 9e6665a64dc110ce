package com.zalsalin.railwifi.view.moviedetail;

import android.view.View;

import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * Tap on a recommended movie in the strip: the screen opens it.
 */
class RecommendItemClickListener implements HorizontalElementView.OnItemClickListener<GsonResponseObject.movieDetailReccomElem> {
	private final MovieDetailView view;

	RecommendItemClickListener(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View itemView, List<GsonResponseObject.movieDetailReccomElem> list,
			GsonResponseObject.movieDetailReccomElem item, int position) {
		if (view.delegate != null) {
			view.delegate.onRecommendClick(item);
		}
	}
}
