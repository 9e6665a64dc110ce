package com.zalsalin.gamecenter.app.ranking;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.RankingTitleBean;

import java.util.List;

/** What the ranking presenter shows: the ranking tabs, or the games of one ranking. */
public interface RankingView {
	void showLoading();

	void hideLoading();

	void showNetworkError();

	void onTitlesLoaded(List<RankingTitleBean> list);

	void onGamesLoaded(List<GameInfo> list);
}
