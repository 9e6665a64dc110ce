package com.zalsalin.gamecenter.app.management.mygame;

import android.content.DialogInterface;

/** The user accepts updating over mobile data. */
class MobileDataOkListener implements DialogInterface.OnClickListener {

	private final UpdateGameFragment fragment;

	MobileDataOkListener(UpdateGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateAllClickListener.updateAll(fragment);
	}
}
