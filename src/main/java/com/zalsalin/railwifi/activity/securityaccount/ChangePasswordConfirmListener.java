package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确定" of the change-password dialog: old and new password go to the server.
 */
class ChangePasswordConfirmListener implements AlertDialog2.OnClickListener {
	private final LkPwdActivity activity;

	ChangePasswordConfirmListener(LkPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		LkPwdActivity.DialogViews views = (LkPwdActivity.DialogViews) dialog.getView().getTag();
		activity.requestPasswordChange(views.phoneInput.getText().toString().trim(),
				views.codeInput.getText().toString().trim());
		dialog.dismiss();
	}
}
