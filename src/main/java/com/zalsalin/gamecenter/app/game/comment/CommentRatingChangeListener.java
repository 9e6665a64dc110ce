package com.zalsalin.gamecenter.app.game.comment;

import android.widget.RatingBar;

/** A comment is given at least one star. */
class CommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	CommentRatingChangeListener(GameCommentFragment fragment) {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (fromUser && rating < 1) {
			ratingBar.setRating(1);
		}
	}
}
