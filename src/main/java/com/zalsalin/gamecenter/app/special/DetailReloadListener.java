package com.zalsalin.gamecenter.app.special;

import android.text.TextUtils;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the special screen. */
class DetailReloadListener implements LoadingView.OnReLoadListener {

	private final GameSpecialDetailActivity activity;

	DetailReloadListener(GameSpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		if (!TextUtils.isEmpty(activity.objectId)) {
			activity.presenter.loadSpecial(activity.objectId);
		}
	}
}
