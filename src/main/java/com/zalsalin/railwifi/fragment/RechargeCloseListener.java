package com.zalsalin.railwifi.fragment;

import android.view.View;

/**
 * "关闭" of the recharge dialog.
 */
class RechargeCloseListener implements View.OnClickListener {
	private final UserIsLoginFragment fragment;

	RechargeCloseListener(UserIsLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissRechargeDialog();
	}
}
