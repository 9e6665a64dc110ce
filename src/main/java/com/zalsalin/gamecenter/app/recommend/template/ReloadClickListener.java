package com.zalsalin.gamecenter.app.recommend.template;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the game list's loading view. */
class ReloadClickListener implements LoadingView.OnReLoadListener {

	private final GameTemplateActivity activity;

	ReloadClickListener(GameTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		activity.reload();
	}
}
