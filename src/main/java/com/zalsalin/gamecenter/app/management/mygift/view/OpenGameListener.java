package com.zalsalin.gamecenter.app.management.mygift.view;

import android.content.DialogInterface;

import com.zalsalin.gamecenter.utils.GiftGameUtils;

/** Opens the game of the gift. */
class OpenGameListener implements DialogInterface.OnClickListener {

	private final MyGiftItemView view;

	OpenGameListener(MyGiftItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GiftGameUtils.openGame(view.getContext(), view.bean);
	}
}
