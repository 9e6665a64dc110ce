package com.zalsalin.gamecenter.app.game.gift.view;

/** Receives a gift for the logged-in user. */
public interface GiftActionPresenter {
	void receiveGift(String giftId);
}
