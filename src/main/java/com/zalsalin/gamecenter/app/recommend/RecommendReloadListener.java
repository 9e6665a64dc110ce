package com.zalsalin.gamecenter.app.recommend;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the recommend page's loading view. */
class RecommendReloadListener implements LoadingView.OnReLoadListener {

	private final RecommendFragment fragment;

	RecommendReloadListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReLoad() {
		fragment.reload();
	}
}
