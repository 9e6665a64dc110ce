package com.zalsalin.railwifi.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/** The picture of a sign-in prize: asks for the goods that can be won with it; the answer opens the prize dialog. */
class PrizeIconClickListener implements View.OnClickListener {
	private final UserSignActivity.SignPrizeAdapter adapter;
	private final UserSignActivity.SignPrize prize;

	PrizeIconClickListener(UserSignActivity.SignPrizeAdapter adapter, UserSignActivity.SignPrize prize) {
		this.adapter = adapter;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		UserSignActivity activity = (UserSignActivity) adapter.context;
		StatisticsUtils.onEvent(activity, "pc_signin", "6");
		if (!TextUtils.isEmpty(prize.signId)) {
			activity.requestGoodDetails(prize.signId);
		}
	}
}
