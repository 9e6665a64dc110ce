package com.zalsalin.gamecenter.app.management.mygoods;

import android.view.View;

/** The empty-state footer leads to the points mall. */
class FooterClickListener implements View.OnClickListener {

	private final MyGoodsActivity activity;

	FooterClickListener(MyGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMall();
	}
}
