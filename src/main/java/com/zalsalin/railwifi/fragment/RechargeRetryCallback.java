package com.zalsalin.railwifi.fragment;

import android.view.View;

/**
 * "稍后再试" of the failed recharge-order alert: only closes the alert; the recharge dialog stays open for another try.
 */
class RechargeRetryCallback implements View.OnClickListener {
	private final UserIsLoginFragment fragment;

	RechargeRetryCallback(UserIsLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
