package com.zalsalin.gamecenter.app.recommend.template;

import android.view.View;

/** Back arrow of the game list. */
class BackClickListener implements View.OnClickListener {

	private final GameTemplateActivity activity;

	BackClickListener(GameTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
