package com.zalsalin.gamecenter.app.management.mygift.view;

import android.content.DialogInterface;

/** The copied-code dialog closed: the gift's detail block folds up again. */
class DownloadCancelListener implements DialogInterface.OnDismissListener {

	private final MyGiftItemView view;

	DownloadCancelListener(MyGiftItemView view) {
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (view.containerDetail != null && view.containerDetail.getVisibility() == android.view.View.VISIBLE) {
			view.scaleDown(view.containerDetail);
		}
	}
}
