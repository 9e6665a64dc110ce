package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "使用邮箱验证" of the forgot-password dialog: the reset mail goes to the account's bound address instead.
 */
class ForgetPasswordEmailListener implements View.OnClickListener {
	private final UserLoginActivity activity;

	ForgetPasswordEmailListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.sendEmailPassword(activity.loginPhone);
	}
}
