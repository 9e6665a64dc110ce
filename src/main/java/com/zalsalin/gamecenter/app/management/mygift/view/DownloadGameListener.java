package com.zalsalin.gamecenter.app.management.mygift.view;

import android.content.DialogInterface;

import com.zalsalin.gamecenter.utils.GiftGameUtils;

/** Downloads the game of the gift. */
class DownloadGameListener implements DialogInterface.OnClickListener {

	private final MyGiftItemView view;

	DownloadGameListener(MyGiftItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GiftGameUtils.downloadGame(view.bean);
	}
}
