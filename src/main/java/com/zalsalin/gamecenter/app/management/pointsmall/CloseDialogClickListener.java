package com.zalsalin.gamecenter.app.management.pointsmall;

import android.app.Dialog;
import android.view.View;

/** The close button of the not-enough-points dialog. */
class CloseDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	CloseDialogClickListener(MallGoodsActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
