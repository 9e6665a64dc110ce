package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "返回" of the forgot-password dialog.
 */
class ForgetPasswordReturnListener implements AlertDialog2.OnClickListener {
	private final UserLoginActivity activity;

	ForgetPasswordReturnListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		dialog.dismiss();
	}
}
