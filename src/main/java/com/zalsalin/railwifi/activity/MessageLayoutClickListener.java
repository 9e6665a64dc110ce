package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.network.Requester;

/**
 * SMS bar of the tip dialog: a signed-in passenger orders the chosen amount as an SMS payment (numbered by time).
 */
class MessageLayoutClickListener implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	MessageLayoutClickListener(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passenger = Requester.getUserInfo();
		if (activity.passenger == null) {
			activity.startActivity(new Intent(activity, UserLoginActivity.class));
			return;
		}
		activity.recharge(activity.passenger.getUser_id(), String.valueOf(activity.selectedAmount),
				String.valueOf(System.currentTimeMillis()), false);
	}
}
