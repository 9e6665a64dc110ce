package com.zalsalin.gamecenter.app.game.gift.view;

import android.content.DialogInterface;

import com.zalsalin.gamecenter.utils.GiftGameUtils;

/** Downloads the game of the received gift. */
class DownloadGameListener implements DialogInterface.OnClickListener {

	private final GiftItemView view;

	DownloadGameListener(GiftItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GiftGameUtils.downloadGame(view.getBean());
	}
}
