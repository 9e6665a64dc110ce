package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * Close button of the message bar.
 */
class MessageCloseClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	MessageCloseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.needShow = false;
		BaseActivity.countDownTimer.cancel();
		activity.newMessageLayout.setVisibility(View.GONE);
	}
}
