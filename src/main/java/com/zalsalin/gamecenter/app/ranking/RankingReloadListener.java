package com.zalsalin.gamecenter.app.ranking;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on the ranking page: the tabs are requested again. */
class RankingReloadListener implements LoadingView.OnReLoadListener {

	private final RankingFragment fragment;

	RankingReloadListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReLoad() {
		fragment.adapter2.loadRankingTitles("");
	}
}
