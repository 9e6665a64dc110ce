package com.zalsalin.gamecenter.app.management.pointsmall;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the points mall. */
class RetryClickListener implements LoadingView.OnReLoadListener {

	private final MallActivity activity;

	RetryClickListener(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		activity.retryLoad();
	}
}
