package com.zalsalin.gamecenter.app.game.gift.view;

import android.content.DialogInterface;

import com.zalsalin.gamecenter.utils.GiftGameUtils;

/** Opens the game of the received gift. */
class OpenGameListener implements DialogInterface.OnClickListener {

	private final GiftItemView view;

	OpenGameListener(GiftItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GiftGameUtils.openGame(view.getContext(), view.getBean());
	}
}
