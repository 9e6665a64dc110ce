package com.zalsalin.gamecenter.app.management.mygift;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on my gifts. */
class ReloadListener implements LoadingView.OnReLoadListener {

	private final MyGiftActivity activity;

	ReloadListener(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		activity.presenter.loadGifts();
	}
}
