package com.zalsalin.gamecenter.app.special;

import android.view.View;

/** Back arrow of the special screen. */
class BoutiqueBackListener implements View.OnClickListener {

	private final GameSpecialBoutiqueActivity activity;

	BoutiqueBackListener(GameSpecialBoutiqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
