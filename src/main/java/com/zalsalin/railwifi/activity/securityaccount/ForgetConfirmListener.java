package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确定" of the forgot-password dialog: the SMS code sent to the phone (the bound one when shown masked) is checked.
 */
class ForgetConfirmListener implements AlertDialog2.OnClickListener {
	private final LkPwdActivity activity;

	ForgetConfirmListener(LkPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		LkPwdActivity.DialogViews views = (LkPwdActivity.DialogViews) dialog.getView().getTag();
		String phone = views.phoneInput.getText().toString().trim();
		if (phone.contains("**")) {
			phone = activity.passenger.getBinding_phone();
		}
		activity.requestCheckSmsCode(phone, views.codeInput.getText().toString().trim());
		dialog.dismiss();
	}
}
