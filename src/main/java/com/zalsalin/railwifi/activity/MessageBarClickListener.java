package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

/**
 * Tap on the message bar: a new message opens the message centre, a finished download the download manager.
 */
class MessageBarClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	MessageBarClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.needShow = false;
		BaseActivity.countDownTimer.cancel();
		activity.newMessageLayout.setVisibility(View.GONE);
		Class<?> target = activity.msgType == 0 ? MessageCenterActivity.class : DownloadManageActivity.class;
		activity.startActivity(new Intent(activity, target));
	}
}
