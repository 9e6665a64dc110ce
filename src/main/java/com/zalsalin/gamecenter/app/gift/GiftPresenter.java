package com.zalsalin.gamecenter.app.gift;

/** Loads the gift centre by pages. */
public interface GiftPresenter {
	void loadGifts();

	void loadMoreGifts();
}
