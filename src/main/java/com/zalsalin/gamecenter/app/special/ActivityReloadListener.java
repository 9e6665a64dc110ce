package com.zalsalin.gamecenter.app.special;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the special list. */
class ActivityReloadListener implements LoadingView.OnReLoadListener {

	private final GameSpecialActivity activity;

	ActivityReloadListener(GameSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		activity.reloadData();
	}
}
