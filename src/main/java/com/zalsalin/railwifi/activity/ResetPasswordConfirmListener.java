package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确认" of the reset dialog: the new password is set with the token got for the SMS code.
 */
class ResetPasswordConfirmListener implements AlertDialog2.OnClickListener {
	private final UserLoginActivity activity;

	ResetPasswordConfirmListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		if (activity.tokenResp == null) {
			dialog.dismiss();
			return;
		}
		activity.newPassword = activity.newPasswordEdit.getText().toString().trim();
		activity.setPassword(activity.pid, activity.resetPhone, activity.newPassword, activity.tokenResp.uid,
				activity.tokenResp.token);
		dialog.dismiss();
	}
}
