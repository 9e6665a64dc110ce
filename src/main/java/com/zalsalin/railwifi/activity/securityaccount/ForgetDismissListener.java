package com.zalsalin.railwifi.activity.securityaccount;

import android.content.DialogInterface;

/**
 * Closing the forgot-password dialog ends its resend countdown.
 */
class ForgetDismissListener implements DialogInterface.OnDismissListener {
	private final LkPwdActivity activity;

	ForgetDismissListener(LkPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.stopCountdown();
		activity.codeButton = null;
	}
}
