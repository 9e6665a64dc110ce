package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Alipay bar of the tip dialog: a signed-in passenger orders the chosen amount (then pays with Alipay); without
 * sign-in the login screen opens.
 */
class AlipayLayoutClickListener implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AlipayLayoutClickListener(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passenger = Requester.getUserInfo();
		if (activity.passenger == null) {
			activity.startActivity(new Intent(activity, UserLoginActivity.class));
			return;
		}
		StatisticsUtils.onEvent(activity, "reward_pay", activity.label, "" + activity.selectedAmount);
		activity.recharge(activity.passenger.getUser_id(), String.valueOf(activity.selectedAmount), "", true);
	}
}
