package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/** "确认补签": signs the missed day (the cost in points is taken by the server). */
class RetroSignConfirmListener implements View.OnClickListener {
	private final UserSignActivity activity;
	private final UserSignActivity.SignDay day;

	RetroSignConfirmListener(UserSignActivity activity, UserSignActivity.SignDay day) {
		this.activity = activity;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent(activity, "pc_signin", "11");
		activity.pendingSignType = 2;
		activity.pendingDay = day;
		activity.requestSign(day.signDate);
	}
}
