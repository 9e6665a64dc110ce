package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/** The draw button of a sign-in prize: hands the prize to the sign-in screen's Handler (15641601), which checks the streak and draws. */
class PrizeDrawClickListener implements View.OnClickListener {
	private final UserSignActivity.SignPrizeAdapter adapter;
	private final UserSignActivity.SignPrize prize;

	PrizeDrawClickListener(UserSignActivity.SignPrizeAdapter adapter, UserSignActivity.SignPrize prize) {
		this.adapter = adapter;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		UserSignActivity activity = (UserSignActivity) adapter.context;
		StatisticsUtils.onEvent(activity, "pc_signin", "5");
		if (prize.drawn) {
			return;
		}
		activity.handler.obtainMessage(15641601, prize).sendToTarget();
	}
}
