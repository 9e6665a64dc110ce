package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "返回" of the bind/unbind phone dialog.
 */
class CancelClickListener implements AlertDialog2.OnClickListener {
	private final PhoneAccountActivity activity;

	CancelClickListener(PhoneAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		dialog.dismiss();
	}
}
