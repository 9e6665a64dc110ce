package com.zalsalin.railwifi.view.moviedetail;

import android.view.View;

/**
 * "评论" button of the comment panel: shows the comment input.
 */
class CommentButtonListener implements View.OnClickListener {
	private final MovieDetailView view;

	CommentButtonListener(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.replyView.setVisibility(View.VISIBLE);
	}
}
