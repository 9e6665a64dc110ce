package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "返回" of the forgot-password dialog.
 */
class ForgetBackListener implements AlertDialog2.OnClickListener {
	private final LkPwdActivity activity;

	ForgetBackListener(LkPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		dialog.dismiss();
	}
}
