package com.zalsalin.railwifi.activity;

import android.content.DialogInterface;

/**
 * Closing the forgot-password dialog ends its resend countdown.
 */
class ForgetPasswordDismissListener implements DialogInterface.OnDismissListener {
	private final UserLoginActivity activity;

	ForgetPasswordDismissListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.forgetCountdownTask != null) {
			activity.forgetCountdownTask.cancel();
			activity.forgetCountdownTask = null;
		}
		activity.forgetCountdown = 0;
		activity.dialogSendButton = null;
	}
}
