package com.zalsalin.gamecenter.app.management.mygoods;

import android.view.View;

/** Back arrow of my goods when opened from a web page. */
class BackClickListener implements View.OnClickListener {

	private final MyGoodsActivity activity;

	BackClickListener(MyGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
