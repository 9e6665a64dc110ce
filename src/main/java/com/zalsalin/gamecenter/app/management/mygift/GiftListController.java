package com.zalsalin.gamecenter.app.management.mygift;

/** Loads the user's gifts, or the gifts of one game. */
public interface GiftListController {
	void loadGifts();

	void loadGifts(String objectId);
}
