package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * "有钱任性" of the first mobile-data question: mobile data is accepted and the movie plays.
 */
class PayDialogCancelListener implements View.OnClickListener {
	private final MovieDetailActivity activity;
	private final GsonResponseObject.movieDetailResp detail;

	PayDialogCancelListener(MovieDetailActivity activity, GsonResponseObject.movieDetailResp detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		activity.canUse3G = true;
		activity.playMovie(detail);
	}
}
