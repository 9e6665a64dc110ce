package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/** "我再想想" of the retroactive sign-in question: nothing is signed. */
class RetroSignCancelListener implements View.OnClickListener {
	private final UserSignActivity activity;

	RetroSignCancelListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent(activity, "pc_signin", "10");
	}
}
