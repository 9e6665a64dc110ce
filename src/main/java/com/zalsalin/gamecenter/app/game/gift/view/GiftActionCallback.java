package com.zalsalin.gamecenter.app.game.gift.view;

import com.zalsalin.gamecenter.model.entity.GiftInfo;

/** What receiving a gift reports back to its row. */
public interface GiftActionCallback {
	void updateGift(GiftInfo gift);

	void showGetFailed();

	void showLoading();

	void hideLoading();
}
