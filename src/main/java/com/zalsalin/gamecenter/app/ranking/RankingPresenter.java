package com.zalsalin.gamecenter.app.ranking;

/** Loads the ranking tabs and the games of a ranking. */
public interface RankingPresenter {
	void loadRankingTitles(String type);

	void loadRankingGames(String type);
}
