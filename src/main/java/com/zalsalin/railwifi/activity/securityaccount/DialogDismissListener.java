package com.zalsalin.railwifi.activity.securityaccount;

import android.content.DialogInterface;

/**
 * Closing the bind/unbind phone dialog ends its resend countdown.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final PhoneAccountActivity activity;

	DialogDismissListener(PhoneAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.cancelCountdown();
		activity.bindDialog = null;
	}
}
