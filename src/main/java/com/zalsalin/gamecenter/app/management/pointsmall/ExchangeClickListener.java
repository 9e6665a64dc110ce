package com.zalsalin.gamecenter.app.management.pointsmall;

import android.view.View;

/** The exchange button. */
class ExchangeClickListener implements View.OnClickListener {

	private final MallGoodsActivity activity;

	ExchangeClickListener(MallGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exchange();
	}
}
