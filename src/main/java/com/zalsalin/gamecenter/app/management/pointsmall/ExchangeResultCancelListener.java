package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.DialogInterface;

/** Closes the exchange result. */
class ExchangeResultCancelListener implements DialogInterface.OnClickListener {

	ExchangeResultCancelListener(MallGoodsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
