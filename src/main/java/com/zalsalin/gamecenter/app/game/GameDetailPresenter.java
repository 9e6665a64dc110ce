package com.zalsalin.gamecenter.app.game;

/** Loads the detail of a game. */
public interface GameDetailPresenter {
	void loadDetail(String gameId);
}
