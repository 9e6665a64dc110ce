package com.zalsalin.gamecenter.app.ranking.rankingitem;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on one ranking tab. */
class RankingItemReloadListener implements LoadingView.OnReLoadListener {

	private final RankingFragmentItem fragment;

	RankingItemReloadListener(RankingFragmentItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReLoad() {
		fragment.presenter.loadRankingGames(fragment.tabType);
	}
}
