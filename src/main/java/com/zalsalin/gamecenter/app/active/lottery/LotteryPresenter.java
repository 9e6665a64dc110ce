package com.zalsalin.gamecenter.app.active.lottery;

/** Loads the campaign, reports the campaign games installed, and draws. */
public interface LotteryPresenter {
	void requestLotteryInfo(String uid);

	void reportGameIds(String uid, String gameIds);

	void draw(String uid);
}
