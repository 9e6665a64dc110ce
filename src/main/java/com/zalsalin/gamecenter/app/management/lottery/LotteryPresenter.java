package com.zalsalin.gamecenter.app.management.lottery;

/** Loads the prize board and draws. */
public interface LotteryPresenter {
	void loadPrizeList(String uid);

	void draw(String uid);
}
