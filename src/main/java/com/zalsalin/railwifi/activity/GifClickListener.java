package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

/**
 * Tip picture of the movie screen: opens the tip ("打赏") dialog, labelled with this movie for statistics.
 */
class GifClickListener implements View.OnClickListener {
	private final MovieDetailActivity activity;

	GifClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DaShangDialogActivity.class);
		intent.putExtra("label", activity.mediaId);
		activity.startActivity(intent);
	}
}
