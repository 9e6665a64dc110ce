package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确定" of the forgot-password dialog: the phone (the real number when it is shown masked) and the SMS code are
 * exchanged for a reset token.
 */
class ForgetPasswordConfirmListener implements AlertDialog2.OnClickListener {
	private final UserLoginActivity activity;

	ForgetPasswordConfirmListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		UserLoginActivity.DialogPhoneEmailPwd views = (UserLoginActivity.DialogPhoneEmailPwd) dialog.getView().getTag();
		String phone = views.phoneET.getText().toString().trim();
		if (phone.contains("**")) {
			phone = (String) views.codeET.getTag();
		}
		activity.resetPhone = phone;
		activity.getTokenByCode(phone, views.codeET.getText().toString().trim(), activity.pid,
				MainActivity.getEquipmentId());
		dialog.dismiss();
	}
}
