package com.zalsalin.gamecenter.app.category.labelgames;

/** Loads the games of a label. */
public interface GamesPresenter {
	void loadGames(String page, String labelId, String type);
}
